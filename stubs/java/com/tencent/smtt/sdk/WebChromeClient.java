/*
 * Plain stand-in for the X5 engine's WebChromeClient (com.tencent.smtt.sdk): the callbacks that
 * com.tencent.smtt.sdk.WebView hands on from android.webkit.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
