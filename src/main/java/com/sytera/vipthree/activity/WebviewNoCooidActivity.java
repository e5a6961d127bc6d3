package com.sytera.vipthree.activity;

/**
 * A banner's page elsewhere than on the backend: opened without the app's web session cookie.
 */
public class WebviewNoCooidActivity extends WebviewBannerActivity {

    @Override
    protected boolean keepsSession() {
        // Session cookies are removed before the page loads.
        return false;
    }
}
