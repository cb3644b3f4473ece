/*
 * Holds the running Application in a static field set in onCreate and sets up Logger there. It
 * also owns the list of open activities, which BaseActivity keeps up to date; exitApp finishes
 * each of them.
 */
package com.sollevia.easyjiakao.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局 Context，并记录打开的 Activity 以便退出应用
 */
public class AppApplication extends Application {

    /**
     * Null until onCreate runs, so getContext and getInstance must not be used earlier.
     */
    private static AppApplication instance;
    /**
     * BaseActivity adds itself on create and removes itself on destroy.
     */
    final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return instance;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * 退出应用：结束所有打开的 Activity
     */
    public void exitApp() {
        // Loops over a copy, so removals made by BaseActivity.onDestroy cannot change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
