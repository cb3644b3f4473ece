package com.sollevia.easyjiakao.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.d.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

/**
 * Request manager that hands out AppRequestBuilder instances and keeps default options as
 * AppRequestOptions.
 */
public class AppRequestManager extends l {

    public AppRequestManager(@NonNull e_2 glide, @NonNull h requestTracker,
                             @NonNull m connectivityMonitorFactory,
                             @NonNull Context context) {
        super(glide, requestTracker, connectivityMonitorFactory, context);
    }

    //重写父类方法-返回定制的 RequestBuilder
    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Bitmap bmp) {
        return loadBitmap(bmp);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        // Every typed request, whether bitmap, gif, drawable or load, ends up here, so overriding
        // a(Class) is enough for them all to create AppRequestBuilder.
        return asResourceRequest(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Integer id) {
        return loadResId(id);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object model) {
        return loadObject(model);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String s) {
        return loadString(s);
    }

    @Override
    @CheckResult
    @NonNull
    public k f() {
        return asBitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public k g() {
        return asGifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public k h() {
        return asDrawableRequest();
    }

    //每次加载资源的开始-创建 RequestBuilder
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> asResourceRequest(
            @NonNull Class<ResourceType> resourceClass) {
        // a and b are the glide instance and context held by the parent; this manager is passed as
        // the owner of the new builder.
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    //重写方法-设置默认的 RequestOptions
    @Override
    protected void a(@NonNull g requestOptions) {
        // Default options are always stored as AppRequestOptions, so builders can extend them
        // without wrapping again.
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            // Foreign options are copied into a new AppRequestOptions, so their settings are kept.
            super.a(new AppRequestOptions().b(requestOptions));
        }
    }

    //返回定制的 RequestBuilder
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmapRequest() {
        // The cast holds because a(Class) is overridden to build AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>)super.f();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<com.bumptech.glide.load.resource.d.c> asGifRequest() {
        return (AppRequestBuilder<com.bumptech.glide.load.resource.d.c>)super.g();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawableRequest() {
        return (AppRequestBuilder<Drawable>)super.h();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bmp) {
        // Load calls start from a drawable request, hence the Drawable type argument.
        return (AppRequestBuilder<Drawable>)super.a(bmp);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadString(@Nullable String s) {
        return (AppRequestBuilder<Drawable>)super.a(s);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadResId(@Nullable Integer id) {
        return (AppRequestBuilder<Drawable>)super.a(id);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>)super.a(model);
    }

}
