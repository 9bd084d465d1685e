/*
 * Checks the invite-code screen for a user signed in without a code: an accepted code is saved on
 * the server's user record and closes the screen, an unknown code shows the server's message and
 * keeps it open, and a session the server no longer knows signs the user out to the sign-in
 * screen. Each test gets a fresh server, sign-in and activity from setUp.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.widget.EditText;

import com.pelbelia.TestSupport;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.main.activity.InviteCodeActivity;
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

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    private StubServer server;
    private InviteCodeActivity activity;
    /**
     * Counts LoginInvalidEvents received while this test is registered.
     */
    private int invalidEvents;

    @Subscribe
    public void onEvent(LoginInvalidEvent e) {
        invalidEvents++;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "123456");
        activity = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Does not wait; each test waits for its own outcome.
     */
    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.input_et_invite_code)).setText(code);
        activity.findViewById(R.id.invite_code_btn_commit).performClick();
    }

    @Test
    public void validCodeIsRecordedAndScreenCloses() throws Exception {
        submit("BBB222");
        TestSupport.waitFor(activity::isFinishing);
        // User 1001 is the record this test reads as the signed-in account.
        assertEquals("BBB222", StubServer.findUser(server.data(), "1001").getString("inputInviteCode"));
    }

    @Test
    public void unknownCodeShowsServerMessage() throws Exception {
        submit("ZZZ999");
        // The message comes with the server's answer, so the toast is awaited.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lostSessionSignsOutToSignIn() throws Exception {
        // The server forgets the session, as when the user signs in elsewhere.
        StubServer.findUser(server.data(), "1001").put("token", "other");
        // Cleared so the next started activity is the one the sign-out opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EventBus.getDefault().register(this);
        try {
            submit("BBB222");
            // Waits for the event rather than a close, then checks what it left behind.
            TestSupport.waitFor(() -> invalidEvents > 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(AppContext.getInstance().isLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.getLatestToast() == null);
    }
}
