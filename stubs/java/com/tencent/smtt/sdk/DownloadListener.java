/*
 * Plain stand-in for the X5 engine's DownloadListener (com.tencent.smtt.sdk): told by
 * com.tencent.smtt.sdk.WebView when android.webkit reports a download.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
