// Stand-in for ShareSDK's OnekeyShare (not served): show() records what would be shared in lastShared
// so a caller can read it; nothing is sent anywhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {

    /** The fields of the last show(): title, titleUrl, text, imageUrl, imagePath, url. */
    public static HashMap<String, String> lastShared;

    private final HashMap<String, String> params = new HashMap<>();

    /**
     * Empty here; OnekeyShare uses it to turn off client SSO sign-in.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void show(Context context) {
        lastShared = new HashMap<>(params);
    }
}
