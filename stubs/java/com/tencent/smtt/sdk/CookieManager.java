/*
 * Plain stand-in for the X5 engine's CookieManager (com.tencent.smtt.sdk): hands each call on to
 * android.webkit.CookieManager, the cookie store the wrapped android.webkit.WebView uses.
 */
package com.tencent.smtt.sdk;

public class CookieManager {

    private static CookieManager instance;

    private final android.webkit.CookieManager cookies;

    private CookieManager(android.webkit.CookieManager cookies) {
        this.cookies = cookies;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public void setCookie(String url, String value) {
        cookies.setCookie(url, value);
    }

    /** Drops the cookies that have no expiry date. */
    public void removeSessionCookie() {
        cookies.removeSessionCookies(null);
    }

    void flush() {
        cookies.flush();
    }
}
