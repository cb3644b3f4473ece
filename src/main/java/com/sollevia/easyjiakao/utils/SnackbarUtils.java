/*
 * Builds snackbars in four preset color styles: makeSnackbar creates one with the given duration,
 * and applyStyle picks its colors by style number. setBackground colors only the snackbar's view,
 * while setColors also colors its message text.
 */
package com.sollevia.easyjiakao.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.sollevia.easyjiakao.R;

public class SnackbarUtils {
    public static int colorRed = 0xfff44336;
    public static int colorGreen = 0xff4caf50;
    public static int colorBlue = 0xff2195f3;
    public static int colorAmber = 0xffffc107;

    public static Snackbar makeSnackbar(final View view, final String msg, final int duration, final int style) {
        // Created as indefinite, then given the caller's duration, which may be a length constant
        // or a time in milliseconds.
        final Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        applyStyle(snackbar, style);
        return snackbar;
    }

    private static void applyStyle(Snackbar snackbar, int style) {
        // Style 1 is white text on blue, 2 a green background, 3 an amber background and 4 yellow
        // text on red; any other value, such as 0, keeps the default look.
        switch (style) {
            default:
                break;
            case 1:
                setColors(snackbar, Color.WHITE, colorBlue);
                break;
            case 2:
                setBackground(snackbar, colorGreen);
                break;
            case 3:
                setBackground(snackbar, colorAmber);
                break;
            case 4:
                setColors(snackbar, Color.YELLOW, colorRed);
                break;
        }
    }

    /**
     * color is applied directly as an ARGB color, like the constants above.
     */
    public static void setBackground(Snackbar snackbar, int color) {
        final View sbView = snackbar.getView();
        if (sbView != null) {
            sbView.setBackgroundColor(color);
        }
    }

    public static void setColors(Snackbar snackbar, int textColor, int backgroundColor) {
        final View sbView = snackbar.getView();
        if (sbView != null) {
            sbView.setBackgroundColor(backgroundColor);
            final TextView tv = sbView.findViewById(R.id.snackbar_text);
            tv.setTextColor(textColor);
        }
    }
}
