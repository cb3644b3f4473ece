/*
 * Entry point for loading images with Glide. Both with methods cast the manager Glide returns to
 * AppRequestManager. UrlRequest lets a caller chain load(view).url(u).into(target): the request
 * follows the first view's lifecycle, and the image goes into target.
 */
package com.sollevia.easyjiakao.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口：Glide 交出的 RequestManager 是 AppRequestManager（见 GeneratedAppGlideModuleImpl）
 */
public class ImageLoader {

    public static AppRequestManager with(View view) {
        // The cast holds only because the app's Glide module factory builds AppRequestManager; any
        // other manager type would throw ClassCastException here.
        return (AppRequestManager) Glide.with(view);
    }

    public static AppRequestManager with(Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    public static UrlRequest load(ImageView view) {
        return new UrlRequest(view);
    }

    /**
     * Loads a URL into an ImageView with the default options.
     */
    public static class UrlRequest {
        private final ImageView view;
        private String url;

        UrlRequest(ImageView view) {
            this.view = view;
        }

        public UrlRequest url(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView target) {
            // The request is tied to the view given to load, which need not be the target it loads
            // into.
            with(view).loadString(url).into(target);
        }
    }
}
