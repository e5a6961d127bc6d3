package com.sytera.vipthree.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.sytera.vipthree.app.NetWorkAddress;

/**
 * The web session: the cookie the web views hold for the backend.
 */
public class PersistentConfig {

    public PersistentConfig(Context context) {
    }

    /** The stored session cookie of the backend, or null before the web view signed in. */
    public String getCookieString() {
        // The cookie the web views share for NetWorkAddress.HOST; null until one is set.
        return CookieManager.getInstance().getCookie(NetWorkAddress.HOST);
    }
}
