/*
 * Hashes UTF-8 text with MD5 and returns the 16-byte digest as 32 hex digits, lowercase from sign
 * and uppercase from getHash.
 */
package com.sollevia.fastlib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * 签名：MD5 小写十六进制，例如邀请链接的 key。
     */
    public static String sign(String text) {
        return md5(text).toLowerCase();
    }

    /**
     * 图片路径的 MD5，大写十六进制。首字符对应缩略图包 thumb0..9A..F.zip。
     */
    public static String getHash(String text) {
        return md5(text).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte 0..255, so %02x writes exactly two digits: 10 becomes
                // 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked rather than
            // declared.
            throw new IllegalStateException(e);
        }
    }
}
