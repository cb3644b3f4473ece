/*
 * Returns an identifier for the device, preferring the telephony device ID and falling back to
 * Settings.Secure.ANDROID_ID.
 */
package com.sollevia.fastlib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * 有 READ_PHONE_STATE 权限时取 IMEI，取不到（无权限或系统不再开放）时用 ANDROID_ID。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                // Some systems throw here even with the permission granted; the error is only
                // printed, and the ANDROID_ID fallback below takes over.
                e.printStackTrace();
            }
        }
        // Also covers a null manager or a null or empty ID from the telephony service.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
