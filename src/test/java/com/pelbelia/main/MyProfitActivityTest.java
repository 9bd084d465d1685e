/*
 * Drives the earnings screen while signed in as user 1002. One test first adds a bound withdrawal
 * account to the server's data, then withdraws part of the balance and checks both the screen and
 * the stored withdrawal record. The other test passes the cash amount as an intent extra with no
 * account bound, and checks that the withdraw button opens the account-binding screen instead.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.BindAliAccountActivity;
import com.pelbelia.main.activity.MyProfitActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000002", "123456");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Reads the view's current text, so waitFor conditions can poll it after each answer arrives.
     */
    private static String text(MyProfitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEarningsAndWithdrawsToBoundAccount() throws Exception {
        // Added before the screen is built so its first load already sees the account; the uid
        // matches the signed-in user, so the account counts as theirs.
        server.data().getJSONArray("cashAccounts").add(JSON.parseObject(
                "{\"id\":\"1\",\"uid\":\"1002\",\"type\":1,\"name\":\"小红\",\"account\":\"xh@example.com\"}"));
        MyProfitActivity activity = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        // A non-empty account line marks that the server's answer has been shown, so the cash line
        // is checked only after it.
        TestSupport.waitFor(() -> text(activity, R.id.profit_account).length() > 0);
        assertEquals("8.5元", text(activity, R.id.profit_cash));
        assertEquals("提现到：小红 xh@example.com", text(activity, R.id.profit_account));

        ((EditText) activity.findViewById(R.id.profit_money)).setText("5");
        activity.findViewById(R.id.btn_withdraw).performClick();
        // The balance of 8.5 minus the 5 withdrawn gives 3.5, so this text appearing shows the
        // withdrawal went through and the balance was updated.
        TestSupport.waitFor(() -> "3.5元".equals(text(activity, R.id.profit_cash)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        JSONArray withdrawals = server.data().getJSONArray("withdrawals");
        // The newest withdrawal is the last record in the server's list, and its amount must be
        // the 5 that was typed.
        assertEquals(5, withdrawals.getJSONObject(withdrawals.size() - 1).getIntValue("money"));
    }

    @Test
    public void cashExtraShowsAndWithoutAccountBindingOpens() throws Exception {
        // The cash extra is shown as given, 20.25 followed by the currency suffix.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class).putExtra("cash", 20.25);
        MyProfitActivity activity = Robolectric.buildActivity(MyProfitActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.profit_account).length() > 0);
        assertEquals("20.25元", text(activity, R.id.profit_cash));
        assertEquals("未绑定提现账户", text(activity, R.id.profit_account));
        // With no account bound, the withdraw button opens the binding screen rather than
        // withdrawing.
        activity.findViewById(R.id.btn_withdraw).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindAliAccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
