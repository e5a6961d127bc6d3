/*
 * Shows a web page in the Tencent smtt WebView under a header whose title comes from the launching
 * Intent or, when none is given, from the loaded page. initParams reads the extras WEB_TITLE and
 * WEB_URL into fields. initView sets up the header and the web clients, then loads the URL. Either
 * header button closes the screen.
 */
package com.sytera.vipthree.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.Constant;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebViewActiity extends BaseActivity {


    @BindView(R.id.title_left_imageview)
    ImageView titleLeftImageview;
    @BindView(R.id.title_middle_textview)
    TextView titleMiddleTextview;
    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    @BindView(R.id.webview)
    WebView webview;

    private String title;
    private String url;

    /**
     * Intent extra keys; callers put the page title and the address under these.
     */
    public static final String WEB_TITLE = "title";
    public static final String WEB_URL = "url";

    @Override
    protected void initParams() {
        super.initParams();
        title = getIntent().getStringExtra(WEB_TITLE);
        url = getIntent().getStringExtra(WEB_URL);
    }

    @Override
    protected void initView() {
        titleLeftImageview.setVisibility(View.VISIBLE);
        titleRightTextview.setVisibility(View.VISIBLE);
        titleRightTextview.setText("关闭");
        if (!TextUtils.isEmpty(title)) {
            titleMiddleTextview.setText(title);
        } else {
            titleMiddleTextview.setText("详情");
        }

        //settings web
        Constant.settingWebview(webview.getSettings());
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);
                // Fills the title only when none came with the Intent; once the first page title
                // is stored, title is no longer empty, so later pages keep it. Example: with no
                // extra, a page reporting "News" and then "Item" leaves the header showing "News".
                if (TextUtils.isEmpty(title)) {
                    title = pageTitle;
                    titleMiddleTextview.setText(title);
                }
            }
        });

        // A null or empty url loads nothing, leaving a blank page under the header.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }


    @OnClick({R.id.title_left_imageview, R.id.title_right_textview})
    public void onViewClicked(View view) {
        // The back arrow and the right-hand 关闭 text both just finish the activity.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                finish();
                break;
        }
    }
}
