package com.sytera.vipthree.utils;

import com.sytera.vipthree.R;

/**
 * The colours of a product's settlement-cycle label.
 */
public class ResourceUtils {

    /**
     * The colour resource of the cycle (日结 red, 周结 orange, 月结 blue, any other grey), in its deep
     * shade when colorDepth is 1 and its light shade otherwise.
     */
    public static int getColor(String settlementCycle, int colorDepth) {
        // Any value other than 1 (0, 2, -1) gives the light shade.
        boolean deep = colorDepth == 1;
        // The constant goes first so a null cycle falls through to grey instead of throwing.
        if ("日结".equals(settlementCycle)) {
            return deep ? R.color.color_cycle_day_deep : R.color.color_cycle_day_light;
        } else if ("周结".equals(settlementCycle)) {
            return deep ? R.color.color_cycle_week_deep : R.color.color_cycle_week_light;
        } else if ("月结".equals(settlementCycle)) {
            return deep ? R.color.color_cycle_month_deep : R.color.color_cycle_month_light;
        }
        return deep ? R.color.color_cycle_other_deep : R.color.color_cycle_other_light;
    }
}
