/*
 * Checks the two record tabs of the cash-detail screen: the coin tab lists coin records newest
 * first with signed amounts, and the cash tab lists gains and the withdrawals other than the one
 * the server data marks refused. Switching tabs reuses the lists already built.
 */
package com.pelbelia.main;

import com.pelbelia.TestSupport;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.CashDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CashDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void coinAndCashTabsEachBuiltOnceAndLoaded() throws Exception {
        // The 5.00 withdrawal refused: the money stayed with the user.
        TestSupport.startServer().data().getJSONArray("withdrawals").getJSONObject(1).put("status", 2);
        TestSupport.signIn("13800000002", "123456");
        CashDetailActivity activity = Robolectric.buildActivity(CashDetailActivity.class).setup().get();

        // Coin records, newest first, spendings signed.
        TestSupport.waitFor(() -> Screen.shows(activity, "-100 金币"));
        List<String> texts = Screen.texts(activity);
        // If "+120 金币" were missing, indexOf gives -1 and the comparison fails.
        assertTrue(texts.indexOf("-100 金币") < texts.indexOf("+120 金币"));
        assertFalse(Screen.shows(activity, "+20.00 元"));

        // Cash records hold the gains and the withdrawals not refused.
        Screen.tap(activity, "现金明细");
        TestSupport.waitFor(() -> Screen.shows(activity, "+20.00 元"));
        assertFalse(Screen.shows(activity, "-5.00 元"));
        assertTrue(Screen.shows(activity, "-10.00 元"));

        // After switching away and back there are still two lists: each tab was built once, not
        // again on revisit.
        Screen.tap(activity, "金币明细");
        Screen.tap(activity, "现金明细");
        List<CommonRefreshView> lists = Screen.find(activity.getWindow().getDecorView(), CommonRefreshView.class);
        assertEquals(2, lists.size());
    }
}
