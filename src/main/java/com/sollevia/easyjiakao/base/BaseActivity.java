/*
 * Base for the app's screens. It adds itself to AppApplication's activity list on create and
 * removes itself on destroy. On destroy it also cancels every subscription in its
 * CompositeDisposable and dismisses the loading dialog. Permission checks go through its
 * PermissionManager, and the system's permission results are forwarded to that manager.
 */
package com.sollevia.easyjiakao.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.sollevia.fastlib.permission.PermissionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity 基类：请求的订阅在销毁时取消，提供加载框与运行时权限申请
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses pass this to their observers; it is cleared in onDestroy.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected PermissionManager permissionManager = new PermissionManager();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().activities.add(this);
    }

    public Dialog getLoadingDialog() {
        // Created on first use and reused after that, so every request on the screen shares the
        // same dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            // A tap outside the dialog does not close it while a request runs.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void checkPermissions(int requestCode, String[] permissions, PermissionManager.PermissionCallback callback) {
        permissionManager.checkPermissions(this, requestCode, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results, so the callback given to checkPermissions is the one that gets
        // them.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before the activity goes, so no result arrives for a
        // destroyed screen. clear keeps the container usable, unlike dispose.
        disposables.clear();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        AppApplication.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
