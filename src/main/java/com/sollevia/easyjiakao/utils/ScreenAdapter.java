/*
 * Rescales display density so the screen width always measures 360 dp, for both the application
 * and the given activity. The first call records the system density and font scale and keeps the
 * font value current across configuration changes. Every call then overwrites the density fields
 * of both DisplayMetrics in place.
 */
package com.sollevia.easyjiakao.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

/**
 * <p>
 * Android 屏幕适配方案。
 */
public class ScreenAdapter {

    private static float sDensity;
    private static float sScaledDensity; // 单位换算适配。

    // 适配基于宽，单位是 dp。
    public static void applyDensity(@NonNull Activity activity, @NonNull final Application application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // Zero means nothing is recorded yet. Later calls read metrics that were already
        // overwritten, so the original values can be captured only here.
        if (sDensity == 0) { // 首次调用时记录原始值。
            sDensity = dm.density;
            sScaledDensity = dm.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) { // 表示系统字体设置有变化，那么更新到最新的值。
                        sScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                    // 低内存情况的处理，这里可以不用处理。
                }
            });
        }

        /*
         * density的计算方式：1dp占多少px。
         * densityDpi的计算方式：1 英寸占多少 px。
         */
        float diffDensity = dm.widthPixels / 360f; // 屏幕宽度 / 设计稿宽度 360dp。
        // Equals the user's font scale, for example 1.15 with a larger system font, and carries it
        // into the new scaled density.
        float originDensity = sScaledDensity / sDensity; // 保持文字适配前后的比例。

        // Example: a 1080 px wide screen gives diffDensity 3.0 and densityDpi 160*3 = 480; with a
        // font ratio of 1.15 the scaled density is 3.45.
        float scaledDensity = originDensity * diffDensity;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * diffDensity);

        dm.density = diffDensity;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;

        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        activityDm.density = diffDensity;
        activityDm.densityDpi = densityDpi;
        activityDm.scaledDensity = scaledDensity;
    }
}
