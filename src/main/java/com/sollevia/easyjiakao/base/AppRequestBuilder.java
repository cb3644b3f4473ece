package com.sollevia.easyjiakao.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.d.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.n;
import com.bumptech.glide.m;

/**
 * Builder that keeps every chained call typed as AppRequestBuilder, so the custom option helpers
 * below stay reachable after any load or apply step.
 */
public class AppRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    AppRequestBuilder(@NonNull e_2 glide,@NonNull l requestManager,
                      @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    //重写父类方法-返回定制的 RequestBuilder
    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Bitmap bmp) {
        // Each base-class override forwards to a typed method; the result is the same object, only
        // its static type is narrower.
        return loadBitmap(bmp);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull g requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull m transition) {
        return applyTransition(transition);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@DrawableRes @Nullable @RawRes Integer id) {
        return loadResId(id);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String s) {
        return loadString(s);
    }

    @Override
    @CheckResult
    public k b() {
        // Both copy entry points go through cloneRequest, so a copy is always an
        // AppRequestBuilder.
        return cloneRequest();
    }

    @Override
    @CheckResult
    public Object clone() {
        return cloneRequest();
    }

    /**
     * 使用占位图资源
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        // If the current options are already AppRequestOptions they are extended in place;
        // otherwise they are first wrapped by copying the existing b into a new AppRequestOptions,
        // so earlier settings are kept.
        if (a() instanceof AppRequestOptions) {
            b = ((AppRequestOptions)a()).b(resourceId);
        } else {
            // The order matters: b(b) copies the old options before the placeholder is added, so
            // the new value wins over any earlier one.
            b = new AppRequestOptions().b(b).b(resourceId);
        }

        return this;
    }

    /**
     * 使用居中裁减
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyCenterCrop() {
        if (a() instanceof AppRequestOptions) {
            // Same wrap-or-extend rule as placeholderRes; the builder itself is returned, not a
            // copy.
            b = ((AppRequestOptions)a()).L();
        } else {
            b = new AppRequestOptions().b(b).L();
        }
        return this;
    }

    /**
     * 使用适应居中
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyFitCenter() {
        if (a() instanceof AppRequestOptions) {
            b = ((AppRequestOptions)a()).N();
        } else {
            b = new AppRequestOptions().b(b).N();
        }
        return this;
    }

    /**
     * 使用圆形裁减
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyCircleCrop() {
        if (a() instanceof AppRequestOptions) {
            b = ((AppRequestOptions)a()).P();
        } else {
            b = new AppRequestOptions().b(b).P();
        }
        return this;
    }

    /**
     * 使用转换
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyTransformation(@NonNull n<Bitmap> transformation) {
        // A null transformation is excluded by the annotation; the wrap-or-extend rule is the same
        // as above.
        if (a() instanceof AppRequestOptions) {
            b = ((AppRequestOptions)a()).b(transformation);
        } else {
            b = new AppRequestOptions().b(b).b(transformation);
        }
        return this;
    }

    /**
     * RequestOptions
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyRequestOptions(@NonNull g requestOptions) {
        // The cast holds because the parent returns this builder, whose runtime type is
        // AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    /**
     * 使用动画
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyTransition(
            @NonNull m<?, ? super TranscodeType> transition) {
        return (AppRequestBuilder<TranscodeType>) super.a(transition);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadObject(@Nullable Object object) {
        return (AppRequestBuilder<TranscodeType>)super.a(object);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadBitmap(@Nullable Bitmap bmp) {
        return (AppRequestBuilder<TranscodeType>)super.a(bmp);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadString(@Nullable String s) {
        return (AppRequestBuilder<TranscodeType>)super.a(s);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadResId(@Nullable @RawRes @DrawableRes Integer id) {
        return (AppRequestBuilder<TranscodeType>)super.a(id);
    }

    /**
     * 复制相同的 RequestBuilder
     */
    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneRequest() {
        // The copy has the same runtime class as this builder, which is what makes the cast valid.
        return (AppRequestBuilder<TranscodeType>)super.b();
    }

}
