/*
 * File helpers built around a local thumbnail cache: getCachedImagePath maps an image path to a
 * file extracted on demand from a zip archive, using getExtension, fileExists and unzip, and falls
 * back to the given path otherwise. unzip and deleteRecursively report no outcome to the caller;
 * unzip prints any error instead of throwing it.
 */
package com.sollevia.easyjiakao.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.StringTokenizer;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import com.sollevia.fastlib.utils.SignUtils;

public class FileUtils {

    public static void unzip(@NonNull String zipPath, @NonNull String filePath, String extractFile, @Nullable String password) {
        try {
            com.orhanobut.logger.Logger.d(zipPath + "  " + filePath);
            ZipFile zipFile = new ZipFile(zipPath);
            // Thrown only to reach the catch below, so an invalid archive ends as a printed stack
            // trace with nothing extracted.
            if (!zipFile.isValidZipFile()) {
                throw new ZipException("压缩文件不合法，可能已经损坏！");
            }
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            // Extracts only the single entry named extractFile into filePath, not the whole
            // archive.
            zipFile.extractFile(extractFile, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // An unreadable or empty directory is deleted at once; otherwise its children go
            // first, because a non-empty directory can't be deleted.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFiles) {
                deleteRecursively(f);
            }
            file.delete();
        }
    }

    public static String getExtension(String url) {
        // Example: "a/b.c.jpg" splits at every dot into "a/b", "c" and "jpg" and returns "jpg". A
        // path with no dot returns the whole path with its spaces removed, and an empty or all-dot
        // string returns "".
        StringTokenizer stringTokenizer = new StringTokenizer(url, ".");
        String[] splits = new String[stringTokenizer.countTokens()];

        int i = 0;
        while (stringTokenizer.hasMoreTokens()) {
            splits[i] = stringTokenizer.nextToken();
            splits[i] = splits[i].replace(" ", "");
            splits[i] = splits[i].replace(" ", "");
            splits[i] = splits[i].trim();
            ++i;
        }

        if (i > 0) {
            return splits[--i];
        } else {
            return "";
        }
    }

    public static boolean fileExists(String name) {
        try {
            File file = new File(name);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: a hash starting with 'A' is looked up in zipPath + "thumbA.zip" as hash.ext and
     * extracted into filesDirPath on first use. If the archive is absent, imagePath is returned.
     * Paths are joined without a separator, so both directories must end with "/".
     */
    public static String getCachedImagePath(String zipPath, String filesDirPath, String imagePath) {
        String hash = SignUtils.getHash(imagePath);
        String extension = getExtension(imagePath);
        String zipLittleName = "thumb" + hash.charAt(0) + ".zip";
        String webZipPath = zipPath + zipLittleName;
        String unzipImagePath = filesDirPath + hash + "." + extension;
        if (fileExists(webZipPath)) {
            // 本地缩略图包存在时，按需解压出对应图片
            if (!fileExists(unzipImagePath)) {
                unzip(webZipPath, filesDirPath, hash + "." + extension, null);
            }
            return unzipImagePath;
        }
        return imagePath;
    }

}
