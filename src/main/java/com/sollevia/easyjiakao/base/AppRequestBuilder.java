/*
 * Extends Glide's RequestBuilder so that load, option and transition calls keep handing back this
 * app type, and adds shortcuts for a placeholder, a crop or fit, and a Bitmap transformation. Each
 * overridden parent method passes its call to a typed helper. That helper calls the parent version
 * and casts the result back to AppRequestBuilder. The shortcut methods store the options as
 * AppRequestOptions before adding their setting, and return this builder so calls can be chained.
 */
package com.sollevia.easyjiakao.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.TransitionOptions;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as AppRequestManager.asResourceRequest,
     * can create a builder; all four arguments go to the parent unchanged.
     */
    AppRequestBuilder(@NonNull Glide glide,@NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    //重写父类方法-返回定制的 RequestBuilder
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bmp) {
        // loadBitmap calls super.load rather than load, so this override is not entered a second
        // time.
        return loadBitmap(bmp);
    }

    /**
     * The overrides keep the raw parent return type to match the parent signatures; the helper's
     * cast back to AppRequestBuilder holds only while the parent method returns this same builder.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull RequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder transition(@NonNull TransitionOptions transition) {
        return applyTransition(transition);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer id) {
        // The id may name a drawable or a raw resource, as the two annotations on the parameter
        // allow.
        return loadResId(id);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object object) {
        // Java picks an overload by static type, so a String held in an Object variable comes here
        // rather than to load(String).
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String s) {
        return loadString(s);
    }

    @Override
    @CheckResult
    public RequestBuilder clone() {
        // The copy goes through cloneRequest, so a copy is always an
        // AppRequestBuilder.
        return cloneRequest();
    }

    /**
     * 使用占位图资源
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        // If the current options are already AppRequestOptions they are extended in place;
        // otherwise they are first wrapped by copying the existing requestOptions into a new AppRequestOptions,
        // so earlier settings are kept.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).placeholder(resourceId);
        } else {
            // The order matters: apply(requestOptions) copies the old options before the placeholder is added, so
            // the new value wins over any earlier one.
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(resourceId);
        }

        // Returns this builder, not a copy, so later chained calls keep changing the same request.
        return this;
    }

    /**
     * 使用居中裁减
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyCenterCrop() {
        // Same extend-or-wrap step as placeholderRes, with centerCrop as the added setting.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).centerCrop();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * 使用适应居中
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyFitCenter() {
        // Same step again, adding fitCenter; a later crop or fit call is applied on top of this
        // one.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).fitCenter();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * 使用圆形裁减
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyCircleCrop() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).circleCrop();
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * 使用转换
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyTransformation(@NonNull Transformation<Bitmap> transformation) {
        // The Bitmap transformation goes in through the options' transform, using the same
        // extend-or-wrap step.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * RequestOptions
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyRequestOptions(@NonNull RequestOptions requestOptions) {
        // Calls the parent apply directly, because apply is overridden to come here and calling it
        // would loop.
        return (AppRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    /**
     * 使用动画
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyTransition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transition) {
        // Calls the parent transition directly for the same reason; the transition must accept
        // this builder's TranscodeType or a supertype of it.
        return (AppRequestBuilder<TranscodeType>) super.transition(transition);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadObject(@Nullable Object object) {
        // Each load helper sets the model through the parent load and returns the builder cast to
        // this type; calling super avoids re-entering the overridden load methods.
        return (AppRequestBuilder<TranscodeType>)super.load(object);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadBitmap(@Nullable Bitmap bmp) {
        return (AppRequestBuilder<TranscodeType>)super.load(bmp);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadString(@Nullable String s) {
        return (AppRequestBuilder<TranscodeType>)super.load(s);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadResId(@Nullable @RawRes @DrawableRes Integer id) {
        return (AppRequestBuilder<TranscodeType>)super.load(id);
    }

    /**
     * 复制相同的 RequestBuilder
     */
    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneRequest() {
        // The cast relies on the parent clone keeping the runtime class of this object.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

}
