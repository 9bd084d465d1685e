/*
 * Tests signing in and the base activity's sign-in check. A wrong password shows the server's
 * message and leaves the user signed out. A right one stores the user's id, token and profile in
 * AppContext and posts one LoginSuccessEvent. A screen built on AbsActivity sends a signed-out
 * user to the login screen and opens normally once signed in. The test object subscribes to
 * EventBus only while signing in and records each event it gets.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelbelia.TestSupport;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.event.LoginSuccessEvent;
import com.pelbelia.main.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * JUnit builds a new test object for each test, so this holds only the current test's events.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginSuccessEvent e) {
        // Called by EventBus for each LoginSuccessEvent posted while this object is registered.
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Any toast marks that the answer has arrived.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The login screen stays open after a failed attempt.
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void rightPasswordStoresUserAndPostsEvent() throws Exception {
        // Registered only around sign-in; the finally block unregisters it even when sign-in
        // throws, so later tests don't deliver to it.
        EventBus.getDefault().register(this);
        try {
            TestSupport.signIn("13800000001", "123456");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("1001", AppContext.getInstance().getUid());
        assertFalse(AppContext.getInstance().getToken().isEmpty());
        assertEquals("小明", AppContext.getInstance().getUserBean().getUserNiceName());
        // Exactly one event for one sign-in.
        assertEquals(1, events.size());
    }

    /** A screen that keeps the base class's sign-in check. */
    public static class GuardedActivity extends AbsActivity {
        @Override
        protected int getLayoutId() {
            // The login layout gives a known view, btn_login, to prove the content was set.
            return R.layout.activity_login;
        }
    }

    @Test
    public void signInCheckSendsSignedOutUserToSignIn() throws Exception {
        // Signed out, the screen finishes at once and starts the login screen.
        GuardedActivity guarded = Robolectric.buildActivity(GuardedActivity.class).setup().get();
        assertTrue(guarded.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        TestSupport.signIn("13800000001", "123456");
        // Drops the login start from the first half so it can't be mistaken for a new one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        guarded = Robolectric.buildActivity(GuardedActivity.class).setup().get();
        // Signed in, the screen stays open and shows its layout.
        assertFalse(guarded.isFinishing());
        assertNotNull(guarded.findViewById(R.id.btn_login));
    }
}
