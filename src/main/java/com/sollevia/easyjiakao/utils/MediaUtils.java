/*
 * Opens the ShareSDK one-key share screen in one of two forms: a titled link with optional text
 * and a network image, or a single local image with blank title, text and link. Both forms turn
 * off SSO authorization and launch with the application context.
 */
package com.sollevia.easyjiakao.utils;

import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sollevia.easyjiakao.base.AppApplication;

public class MediaUtils {

    public static void showShare(String title, String titleUrl, String content, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本
        if (TextUtils.isEmpty(content))
            oks.setText("");
        else
            oks.setText(content);
        //分享网络图片
        if (!TextUtils.isEmpty(imageUrl))
            oks.setImageUrl(imageUrl);
        // 分享链接
        oks.setUrl(titleUrl);
        // 启动分享GUI
        oks.show(AppApplication.getContext());
    }

    public static void shareImage(String path) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("");
        // text是分享文本
        oks.setText("");

        // 分享本地图片
        oks.setImagePath(path);
        // 分享链接
        oks.setUrl("");
        // 启动分享GUI
        oks.show(AppApplication.getContext());
    }
}
