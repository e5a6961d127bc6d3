package com.sytera.vipthree.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen density fitted to a design width.
 */
public class DisplayMetricsUtils {

    /**
     * Sets the activity's density so that the screen is designWidthDp wide in dp.
     */
    public static void setCustomDensity(Activity activity, Application application, int designWidthDp) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // For example, 1080 px wide with a 360 dp design gives density 3.0.
        float density = (float) appMetrics.widthPixels / designWidthDp;
        // Keeps the user's font scale: the old sp-to-dp ratio is carried over to the new density.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        // Only the activity's metrics change; the application's stay as they were and are read
        // again on each call.
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        // 160 × 3.0 gives 480 dpi.
        activityMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
