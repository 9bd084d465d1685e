/*
 * Drives the account-binding screen: each case builds the activity, fills the name and account
 * fields and taps commit, then checks the field errors, the event posted on EventBus, the toast
 * and the accounts the stub server stored. A user without an invite code is sent to the
 * invite-code screen before binding, and gets in once a code is accepted.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.widget.EditText;

import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.BindAliAccountActivity;
import com.pelbelia.main.activity.InviteCodeActivity;
import com.pelbelia.main.bean.CashAccountBean;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindAliAccountActivityTest {

    private StubServer server;
    /**
     * Last CashAccountBean received while this test is registered; it stays null otherwise.
     */
    private CashAccountBean posted;

    @Subscribe
    public void onEvent(CashAccountBean bean) {
        posted = bean;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Returns right after the click without waiting, so only checks that happen on the click
     * itself can follow directly.
     */
    private BindAliAccountActivity open(String name, String account) {
        BindAliAccountActivity activity = Robolectric.buildActivity(BindAliAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.band_ali_account_et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.band_ali_account_et_account)).setText(account);
        activity.findViewById(R.id.band_ali_account_btn_commit).performClick();
        return activity;
    }

    @Test
    public void badInputShowsErrorOnItsField() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        // A one-character name is rejected, and the error sits on the name field.
        BindAliAccountActivity activity = open("张", "13800000002");
        assertEquals("请正确输入姓名", String.valueOf(((EditText) activity.findViewById(R.id.band_ali_account_et_name)).getError()));
        // A fresh activity, so the earlier name error does not carry over; the name now passes and
        // only the short account is flagged.
        activity = open("张三", "1380000");
        assertNull(((EditText) activity.findViewById(R.id.band_ali_account_et_name)).getError());
        assertEquals("请输入正确账号", String.valueOf(((EditText) activity.findViewById(R.id.band_ali_account_et_account)).getError()));
    }

    @Test
    public void validInputBindsPostsAndCloses() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        // Unregistering in finally keeps a failed wait from leaving this object subscribed for
        // later tests.
        EventBus.getDefault().register(this);
        BindAliAccountActivity activity;
        try {
            activity = open("张三", "zhangsan@example.com");
            // Binding goes through the server, so the close is awaited rather than checked at
            // once.
            TestSupport.waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan@example.com", posted.getAccount());
        assertEquals(1, posted.getType());
        assertEquals(1, server.data().getJSONArray("cashAccounts").size());
    }

    @Test
    public void userWithoutInviteCodeIsSentToInviteCode() throws Exception {
        TestSupport.signIn("13800000001", "123456");
        BindAliAccountActivity activity = Robolectric.buildActivity(BindAliAccountActivity.class).setup().get();
        // The screen closes during setup itself, before any input.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());

        // Once the code is entered, the screen opens.
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.input_et_invite_code)).setText("BBB222");
        invite.findViewById(R.id.invite_code_btn_commit).performClick();
        TestSupport.waitFor(invite::isFinishing);
        // A newly built screen now stays open for the same user.
        assertFalse(Robolectric.buildActivity(BindAliAccountActivity.class).setup().get().isFinishing());
    }
}
