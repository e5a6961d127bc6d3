/*
 * Plain stand-in for the X5 engine's WebViewClient (com.tencent.smtt.sdk): the callbacks that
 * com.tencent.smtt.sdk.WebView hands on from android.webkit. By default links load in the view.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
