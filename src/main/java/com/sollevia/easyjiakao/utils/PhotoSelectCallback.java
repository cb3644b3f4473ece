package com.sollevia.easyjiakao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.huantansheng.easyphotos.b.a_2;

import java.util.concurrent.ExecutionException;

/**
 * 使用Glide实现的图片加载。
 */
public class PhotoSelectCallback implements a_2 {

    @Override
    public void a(Context context, String url, ImageView imageView) {
        e_2.b(context).a(url).a(com.bumptech.glide.load.resource.b.c.a()).a(imageView);
    }

    @Override
    public void b(Context context, String url, ImageView imageView) {
        e_2.b(context).f().a(url).a(imageView);
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        e_2.b(context).g().a(url).a(com.bumptech.glide.load.resource.b.c.a()).a(imageView);
    }

    /**
     * Unlike the three view loaders, this waits on get() and passes InterruptedException and
     * ExecutionException to the caller.
     */
    @Override
    public Bitmap a(Context context, String url, int w, int h) throws InterruptedException, ExecutionException {
        return e_2.b(context).f().a(url).a(w, h).get(); // 获取Bitmap是个耗时操作，建议在非UI线程中进行。
    }
}
