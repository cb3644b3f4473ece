/*
 * Static access to the app's default SharedPreferences by string key; each call fetches them
 * through the application context.
 */
package com.sollevia.easyjiakao.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sollevia.easyjiakao.base.AppApplication;

public class PrefUtils {

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppApplication.getContext());
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread, so the next get sees the value; its
        // boolean result is ignored.
        getPrefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static void clear() {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Removes every key in the default preferences file, not only the keys written here.
        editor.clear();
        editor.commit();
    }
}
