/*
 * Answers whether the device has an active network that is connected, not merely connecting.
 */
package com.sollevia.fastlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接。
     */
    public static boolean isConnected(Context context) {
        // Uses the application context so any Context works; no service and no active network both
        // mean false.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
