/*
 * Renders a string as a square QR code bitmap on a background thread and hands the result to a
 * callback on the main thread. createQrCode packs url and size into the AsyncTask's varargs,
 * generate unpacks them in doInBackground, and deliver runs from onPostExecute.
 */
package com.sollevia.easyjiakao.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public final class QrCodeUtils {

    public interface QrCallback<T> {
        void onResult(T result);
    }

    @SuppressLint("StaticFieldLeak")
    public static void createQrCode(String url, int size, QrCallback<Bitmap> callback) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return generate(objects);
            }

            @Override
            protected void onPostExecute(Object bitmap) {
                deliver((Bitmap) bitmap);
            }

            protected Bitmap generate(Object... args) {
                // Positions match the execute(url, size) call: index 0 is the content and index 1
                // the side length in pixels.
                String content = (String) args[0]; //二维码内容
                int width = (Integer) args[1]; //二维码的宽度
                try {
                    Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                    // Uses medium error correction and a one-module quiet zone around the code.
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                    hints.put(EncodeHintType.MARGIN, 1); //二维码边框大小
                    BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints);
                    int[] pixels = new int[width * width];
                    // Fills the pixels row by row: for size 200, pixel (x=3, y=2) lands at index
                    // 2*200+3 = 403.
                    for (int y = 0; y < width; y++) {
                        for (int x = 0; x < width; x++) {
                            if (bitMatrix.get(x, y)) {
                                pixels[y * width + x] = Color.BLACK;
                            } else {
                                pixels[y * width + x] = Color.WHITE;
                            }
                        }
                    }
                    // RGB_565 has no alpha channel, which is enough for black and white, and uses
                    // two bytes per pixel.
                    Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.RGB_565);
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any encoding error the callback still runs, with a null bitmap.
                    return null;
                }
            }

            protected void deliver(Bitmap bitmap) {
                if (callback != null) {
                    callback.onResult(bitmap);
                }
            }
        }.execute(url, size);
    }
}
