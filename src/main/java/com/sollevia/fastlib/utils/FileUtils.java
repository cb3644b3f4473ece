/*
 * Writes a bitmap to a file as JPEG at quality 100 and reports success as a boolean instead of
 * throwing.
 */
package com.sollevia.fastlib.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 把图片以 JPEG 写入 file，成功返回 true。
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            // Truncates an existing file; a missing parent directory throws here, and the method
            // returns false.
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure while closing is only printed and leaves the result unchanged.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
