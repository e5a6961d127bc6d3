package com.sytera.vipthree.activity;

import android.text.TextUtils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.utils.Constant;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A banner's page on the backend, in the web session the app signed in (its cookie kept); the
 * page's own title heads it.
 */
public class WebviewBannerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        // The bar stays blank until the page reports its own title.
        initToolbarNormal("");
        WebView webview = (WebView) findViewById(R.id.webview);
        Constant.settingWebview(webview.getSettings());
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the bar keeps the last one it had.
                if (!TextUtils.isEmpty(title)) {
                    initToolbarNormal(title);
                }
            }
        });
        // Removed before loadUrl, so the first request already goes out without session cookies.
        if (!keepsSession()) {
            CookieManager.getInstance().removeSessionCookie();
        }
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Whether the page opens in the app's web session. */
    protected boolean keepsSession() {
        return true;
    }
}
