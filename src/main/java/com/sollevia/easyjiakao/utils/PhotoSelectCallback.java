/*
 * Implements the EasyPhotos image engine with Glide. Still images and GIFs load with a cross-fade,
 * a GIF can also be shown as a still bitmap, and getCacheBitmap fetches a bitmap of a set size
 * synchronously.
 */
package com.sollevia.easyjiakao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

import java.util.concurrent.ExecutionException;

/**
 * 使用Glide实现的图片加载。
 */
public class PhotoSelectCallback implements ImageEngine {

    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String url, int w, int h) throws InterruptedException, ExecutionException {
        // get() blocks until Glide has loaded the w by h bitmap, and throws if loading fails or
        // the thread is interrupted.
        return Glide.with(context).asBitmap().load(url).submit(w, h).get(); // 获取Bitmap是个耗时操作，建议在非UI线程中进行。
    }
}
