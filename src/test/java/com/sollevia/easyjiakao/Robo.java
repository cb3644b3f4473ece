package com.sollevia.easyjiakao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevia.easyjiakao.net.api.LoginApi;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.PrefUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one backend stand-in per run, and waiting for work the app does off the main thread.
 */
public class Robo {

    private static BackendStub backend;

    public static BackendStub backend() {
        if (backend == null) {
            try {
                // Port 0 lets the OS pick a free port.
                backend = BackendStub.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // The app reads its host from this property. It is set right after start so that every
            // later request goes here.
            System.setProperty("easyjiakao.host", backend.host());
        }
        return backend;
    }

    /**
     * Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the paused main looper's clock by 100 ms per pass, so delayed tasks
            // run. The sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets pending requests and posted work finish.
     */
    public static void settle() {
        // Fixed 300 ms of real time. Each pass also moves the looper clock 100 ms, so the looper
        // clock advances several times further than that.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the array keeps the one that ended the
        // wait.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * Starts the activity that the given one asked for.
     */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = nextStarted(from);
        // Only the new activity is built; the sender is neither paused nor stopped.
        return start(Robo.<T>classOf(next), next);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        // Settles after every click so that listeners' posted work and requests finish.
        settle();
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The visible texts under a view, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not visible are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the output has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Signs a WeChat account in at the backend through the app's LoginApi and keeps the answer in
     * the prefs, as MainActivity does; returns the user id.
     */
    public static String signIn(String key) {
        try {
            JSONObject json = register(key);
            java.util.Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String name = it.next();
                // Stores each field of the answer as a string pref under its own name.
                PrefUtils.putString(name, json.getString(name));
            }
            return json.getString("userid");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs a WeChat account in at the backend without keeping it in the app; returns the answer.
     */
    public static JSONObject register(String key) {
        backend();
        try {
            return new JSONObject(RetrofitClient.getInstance().create(LoginApi.class)
                    .authorizeLogin("android", "test", "Weixin", key, "用户" + key, "", "0", null, null)
                    .blockingFirst().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new, empty backend stand-in on the same port, so the app's host setting still points at it.
     */
    public static BackendStub restartBackend() {
        // Read before stop(); backend() starts one first if none exists yet.
        int port = backend().port();
        backend.stop();
        try {
            backend = BackendStub.start(port);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            // Needs an explicit component; an intent without one makes getComponent() return null.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
