/*
 * Extends Glide's RequestManager so that every request it starts is built as an AppRequestBuilder.
 * as(Class) creates the builder. The asBitmap, asGif, asDrawable and load overrides pass their
 * calls to typed helpers, which call the parent version and cast its result. setRequestOptions
 * stores the default options as AppRequestOptions, copying them into a new one when they arrive as
 * plain RequestOptions.
 */
package com.sollevia.easyjiakao.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class AppRequestManager extends RequestManager {

    /**
     * requestTracker is the Lifecycle and connectivityMonitorFactory the RequestManagerTreeNode;
     * both go to the parent in this order, together with glide and context.
     */
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker,
                             @NonNull RequestManagerTreeNode connectivityMonitorFactory,
                             @NonNull Context context) {
        super(glide, requestTracker, connectivityMonitorFactory, context);
    }

    //重写父类方法-返回定制的 RequestBuilder
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bmp) {
        // loadBitmap calls super.load, so this override is not entered again; the same holds for
        // the other load overrides.
        return loadBitmap(bmp);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Every typed request, whether bitmap, gif, drawable or load, ends up here, so overriding
        // as(Class) is enough for them all to create AppRequestBuilder.
        return asResourceRequest(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Integer id) {
        return loadResId(id);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return loadObject(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String s) {
        return loadString(s);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asBitmap() {
        // asBitmapRequest calls super.asBitmap rather than asBitmap, which avoids a loop back into
        // this override.
        return asBitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asGif() {
        return asGifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asDrawable() {
        return asDrawableRequest();
    }

    //每次加载资源的开始-创建 RequestBuilder
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> asResourceRequest(
            @NonNull Class<ResourceType> resourceClass) {
        // glide and context are the ones held by the parent; this manager is passed as
        // the owner of the new builder.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    //重写方法-设置默认的 RequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Plain options are copied into a new AppRequestOptions through apply, so settings made
        // before the change are kept; options that are already AppRequestOptions are stored as
        // they are.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    //返回定制的 RequestBuilder
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmapRequest() {
        // The cast holds because as(Class) is overridden to build AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>)super.asBitmap();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGifRequest() {
        // The gif builder comes from the parent asGif and is cast the same way as the bitmap
        // builder.
        return (AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>)super.asGif();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawableRequest() {
        // The load helpers below also return Drawable builders, matching the type the parent load
        // methods start from.
        return (AppRequestBuilder<Drawable>)super.asDrawable();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bmp) {
        // The builder handed back has also passed through AppRequestBuilder's own load override.
        return (AppRequestBuilder<Drawable>)super.load(bmp);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadString(@Nullable String s) {
        return (AppRequestBuilder<Drawable>)super.load(s);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadResId(@Nullable Integer id) {
        return (AppRequestBuilder<Drawable>)super.load(id);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>)super.load(model);
    }

}
