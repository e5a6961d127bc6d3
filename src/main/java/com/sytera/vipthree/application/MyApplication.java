package com.sytera.vipthree.application;

import android.app.Application;
import android.content.res.Resources;

/**
 * The app's Application. It keeps itself in a static field so that code without a Context can
 * reach the application context and its resources.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here. Before onCreate runs, getApplication returns null and getResource throws
        // NullPointerException.
        application = this;
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static Resources getResource() {
        return application.getResources();
    }
}
