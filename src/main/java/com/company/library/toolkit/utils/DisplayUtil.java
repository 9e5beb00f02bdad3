/*
 * Multiplies dp by the display density and adds 0.5 before the int cast, so 1 dp at density 2.75
 * gives 3.25 and then 3 px.
 */
package com.company.library.toolkit.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density, rounded to the nearest pixel.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dp2px.
     */
    public static int dip2Px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
