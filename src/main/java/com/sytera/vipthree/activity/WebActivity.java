package com.sytera.vipthree.activity;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.Constant;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the HTML of the "data" extra under the title of the "title" extra.
 */
public class WebActivity extends BaseActivity {

    private String title;
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initParams() {
        // Either extra may be absent; both values are passed on as read.
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
    }

    @Override
    protected void initView() {
        initToolbarNormal(title);
        WebView webview = (WebView) findViewById(R.id.webview);
        // With a null base URL the page's relative links have no host to resolve against.
        webview.loadDataWithBaseURL(null, Constant.getHtmlFormat(data), "text/html", "UTF-8", null);
    }
}
