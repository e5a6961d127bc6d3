package com.sytera.vipthree.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DensityUtils {

    public static int getDisplayHeight(Context context) {
        // Pixels, so unaffected by DisplayMetricsUtils.setCustomDensity.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
