/*
 * Opens the system content picker for one image and reports whether any app can handle the
 * request. The picked image arrives through the activity's onActivityResult under the given
 * request code.
 */
package com.sollevia.easyjiakao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.List;

public class ImagePicker {
    private Activity activity;
    private Fragment fragment;
    private Context context;

    public ImagePicker(@NonNull Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public boolean pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        // Checked before CATEGORY_OPENABLE is added, so the query matches apps for image
        // GET_CONTENT without that category.
        if(!canHandle(intent)) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if(activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
        return true;
    }

    public boolean canHandle(Intent intent) {
        final PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> apps = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // True when at least one activity resolves the intent under default-category matching.
        return apps.size() > 0;
    }
}
