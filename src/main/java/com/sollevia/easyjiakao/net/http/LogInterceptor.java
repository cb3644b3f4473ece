/*
 * Logs each request that has a body, together with its response status line, URL-decoded form
 * parameters and pretty-printed JSON body. When disabled it passes requests through untouched. The
 * response body is buffered and read from a clone, so the caller still gets the full body.
 */
package com.sollevia.easyjiakao.net.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志拦截器
 * 打印请求参数和结果（json格式）
 */
public final class LogInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private boolean enabled = true;
    private String tag;

    LogInterceptor(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Response response = null;
        // An exception from proceed is logged but not rethrown; response then stays null, the
        // logging block is skipped and null is returned.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Log.d(tag, "HTTP FAILED: " + e);
        }
        if (hasRequestBody && response != null) {
            Log.d(tag, request.method() + ' ' + response.code() +
                    (response.message().isEmpty() ? "" : ' ' + response.message())
                    + ' ' + response.request().url());
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // A charset declared in the body's content type is used; without one it falls back
                // to UTF-8.
                charset = contentType.charset(UTF8);
            }
            Buffer buffer = new Buffer();
            // The body is written again into a separate buffer, so its form fields can be printed
            // with their percent escapes decoded.
            requestBody.writeTo(buffer);
            try {
                Log.d(tag, URLDecoder.decode(buffer.readString(charset), "utf-8"));
            } catch (Exception ignore) {
                // 请求参数无法解码时不打印
            }
            BufferedSource source = response.body().source();
            // Requesting Long.MAX_VALUE makes okio buffer the whole body, and reading from a clone
            // leaves the original buffer unread for the converter further down.
            source.request(Long.MAX_VALUE);
            Buffer body = source.buffer();
            logJson(body.clone().readString(UTF8));
        }
        return response;
    }

    /**
     * 格式化打印json
     *
     * @param json 输入
     */
    public void logJson(String json) {
        // Output is indented by two spaces; text that starts with neither a brace nor a bracket,
        // or that fails to parse, logs "Invalid Json" at error level.
        if (TextUtils.isEmpty(json)) {
            Log.d(tag, "Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(2);
                Log.d(tag, message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                Log.d(tag, message);
                return;
            }
            Log.e(tag, "Invalid Json");
        } catch (JSONException e) {
            Log.e(tag, "Invalid Json");
        }
    }

}
