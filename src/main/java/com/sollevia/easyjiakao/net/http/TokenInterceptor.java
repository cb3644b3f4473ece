/*
 * Rewrites every outgoing URL to carry isAsyn=1. It also adds a token parameter when
 * ImageUrlUtils.needsToken accepts the request and the token saved under "strtokey" is non-empty.
 */
package com.sollevia.easyjiakao.net.http;

import android.text.TextUtils;

import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 参数拦截器
 * 为请求增加token与isAsyn参数
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String token = PrefUtils.getString("strtokey", "");
        HttpUrl url;
        // Parameters are appended after any existing query, so "Member.aspx?action=active" becomes
        // "Member.aspx?action=active&token=…&isAsyn=1". An empty token falls to the else branch,
        // and only the URL of the request changes.
        if (ImageUrlUtils.needsToken(original) && !TextUtils.isEmpty(token)) {
            url = original
                    .url()
                    .newBuilder()
                    .addQueryParameter("token", token)
                    .addQueryParameter("isAsyn", "1")
                    .build();
        } else {
            url = original
                    .url()
                    .newBuilder()
                    .addQueryParameter("isAsyn", "1")
                    .build();
        }
        Request.Builder builder = original
                .newBuilder()
                .url(url);
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

}
