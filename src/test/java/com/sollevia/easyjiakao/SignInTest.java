package com.sollevia.easyjiakao;

import android.Manifest;
import android.app.Dialog;

import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.utils.PrefUtils;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void wechatSignInStoresTheTokenAndShowsTheProfile() {
        Robo.backend();
        Robo.grant(Manifest.permission.READ_PHONE_STATE);
        ShareSDK.setAccount("wx-openid-1", "小明", "", "m");
        MainActivity main = Robo.start(MainActivity.class);
        Dialog login = Robo.dialog();
        assertTrue(login.isShowing());
        Robo.click(login.findViewById(R.id.tv_wx));
        Robo.waitUntil(() -> !PrefUtils.getString2("strtokey", "").isEmpty());
        Robo.settle();
        assertEquals("登录成功", Robo.toast());
        assertTrue(Robo.texts(main).contains("ID:" + Robo.backend().userIdOf("wx-openid-1")));
    }
}
