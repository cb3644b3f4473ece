/*
 * Filters the requested permissions down to those not yet granted, asks the system for only those,
 * and keeps the requestCode and callback so the Activity's forwarded onRequestPermissionsResult
 * can report back. Only one request is tracked at a time: a second checkPermissions that has to
 * ask replaces the pending code and callback. openSettings is a separate step for a caller to use
 * after onDenied.
 */
package com.sollevia.fastlib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Activity 调用 checkPermissions，并在 onRequestPermissionsResult 中转给本类的同名方法。
 */
public class PermissionManager {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private int requestCode;
    private PermissionCallback callback;

    /**
     * 已全部授权时立即回调 onGranted，否则申请未授权的权限，结果由 onRequestPermissionsResult 回调。
     */
    public void checkPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing needs asking, including an empty permissions array, onGranted is called at
        // once and any pending request is left untouched.
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        this.requestCode = requestCode;
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results arriving when nothing is pending, are
        // ignored.
        if (callback == null || requestCode != this.requestCode) {
            return;
        }
        PermissionCallback cb = callback;
        // The callback is cleared before it is called, so a repeated result for the same code does
        // nothing.
        callback = null;
        // 结果为空表示申请被打断，按拒绝处理
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One refused permission makes the whole request denied: results {GRANTED, DENIED}
            // call onDenied.
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            cb.onGranted();
        } else {
            cb.onDenied();
        }
    }

    /**
     * 提示权限被拒绝，确认后打开本应用的系统设置页。
     */
    public void openSettings(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在设置中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this app's
                        // own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
