/*
 * Copies what a laid-out view draws into a new ARGB_8888 bitmap of its current size; a zero width
 * or height makes createBitmap throw.
 */
package com.sollevia.easyjiakao.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 将 View 当前显示的内容绘制成图片
 */
public class ViewBitmapUtils {

    public static Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
