/*
 * Plain stand-in for the X5 engine's CookieSyncManager (com.tencent.smtt.sdk): sync() writes
 * android.webkit.CookieManager's cookies out at once (CookieManager.flush); nothing else to do.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    /** Throws IllegalStateException before createInstance, as the real one does. */
    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
