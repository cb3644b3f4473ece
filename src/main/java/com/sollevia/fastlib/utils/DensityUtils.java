/*
 * Reads the current display metrics. dp2px multiplies by density without rounding (3dp at density
 * 2.0 gives 6.0px), and width and height follow the current orientation.
 */
package com.sollevia.fastlib.utils;

import android.content.Context;

public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
