package com.sollevia.easyjiakao;

import android.app.Activity;

import com.sollevia.easyjiakao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine (README): the backend stand-in, then SplashActivity under
 * Robolectric, which copies the question bank and hands on to MainActivity; prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints the screen name and its texts instead of asserting. follow() returns whatever
     * SplashActivity started next.
     */
    @Test
    public void start() {
        Robo.backend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = Robo.follow(splash);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.print(Robo.texts(main));
    }
}
