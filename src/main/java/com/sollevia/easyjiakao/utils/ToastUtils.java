/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text of the
 * toast on screen instead of queueing another.
 */
package com.sollevia.easyjiakao.utils;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.sollevia.easyjiakao.base.AppApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showRes(@StringRes int stringId) {
        showShort(AppApplication.getContext().getResources().getString(stringId));
    }

    public static void showShort(@Nullable String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(@Nullable String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    @SuppressLint("ShowToast")
    public static void showToast(@Nullable String msg, int duration) {
        if (TextUtils.isEmpty(msg))
            return;

        // Created once with the application context; later calls set only the text, so the
        // duration from the first call stays in effect.
        if (toast == null) {
            toast = Toast.makeText(AppApplication.getContext(), msg, duration);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
