package com.pelbelia;

import android.os.Looper;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the server stand-in, signing in through the sign-in screen, and
 * waiting for answers that arrive on the main thread.
 */
public class TestSupport {

    public static StubServer startServer() throws Exception {
        // ARouter is initialised once a JVM and keeps the first test's application: routes
        // started without a context go from this test's application instead.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the looper runs, so one that already holds returns at
        // once. The timeout is only checked between tries.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only the tasks due now. The sleep lets answers from other threads reach
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Lets every request the test sent answer and stops Glide's loads: an answer arriving after
     * the test would run while the next test's application is set up.
     */
    public static void finishRequests() throws Exception {
        // The check runs on the test thread, so it reads CALLS under the list's own lock.
        List<?> calls = ReflectionHelpers.getStaticField(HttpClient.class, "CALLS");
        waitFor(() -> {
            synchronized (calls) {
                return calls.isEmpty();
            }
        });
        // This comes only after every call has answered, since a late answer could still start a
        // Glide load.
        Glide.tearDown();
    }

    /** Signs in through the app's sign-in screen. */
    public static void signIn(String phone, String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opened from within the app, not as the task's root (Robolectric takes every activity
        // for one), so signing in just closes it.
        shadowOf(login).setIsTaskRoot(false);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd)).setText(pwd);
        // The click starts a request, so the screen closes only once its answer arrives. If
        // sign-in fails, waitFor times out after ten seconds.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(AppContext.getInstance().isLogin());
    }
}
