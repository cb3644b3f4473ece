package com.sollevia.easyjiakao.utils;

import android.text.TextUtils;

import okhttp3.Request;

/**
 * 服务器地址与相对路径的拼接
 */
public class ImageUrlUtils {

    /**
     * The server all relative paths, pages and the API live on. The system property
     * "easyjiakao.host" points the app at another server (tests and tries on this machine).
     */
    public static String getHost() {
        // Read on every call, so changing the property takes effect on the next URL built.
        return System.getProperty("easyjiakao.host", "https://app.server.example");
    }

    /**
     * A path the server gave ("/upload/..") becomes a full URL; full URLs, null and "" come back
     * as they are.
     */
    public static String getUrl(String path) {
        // Any value starting with "http" counts as absolute, which covers https too.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return getHost() + path;
    }

    /**
     * Every API call carries the user's token except the sign-in itself.
     */
    public static boolean needsToken(Request request) {
        // Only the path is checked, so a query string does not change the result.
        return !request.url().encodedPath().endsWith("Login.aspx");
    }
}
