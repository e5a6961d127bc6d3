package com.sytera.vipthree.activity;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 文章分享: the backend's page of articles to share, for the signed-in user.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        initToolbarNormal(R.string.str_share_article_title);
        WebView webview = (WebView) findViewById(R.id.webview);
        Constant.settingWebview(webview.getSettings());
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        // The list is chosen by the saved USER_ID, appended to the query unencoded.
        webview.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Article&a=share_list&id=" + SharePreferencesUtil.getStr(this, "USER_ID"));
    }
}
