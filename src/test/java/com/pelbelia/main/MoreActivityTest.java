/*
 * Checks the More screen's buttons, its close on session loss, the launcher's web page that
 * handles the back key, and two menu pages. setUp signs in before each test; the next helper waits
 * for an activity start and takes it, so each click is paired with exactly the start it caused.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelbelia.TestSupport;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.bean.MainPageSle;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.main.activity.BlackListActivity;
import com.pelbelia.main.activity.CashDetailActivity;
import com.pelbelia.main.activity.GoodsRecordActivity;
import com.pelbelia.main.activity.ImMsgSystemActivity;
import com.pelbelia.main.activity.ImMsgZanActivity;
import com.pelbelia.main.activity.IncomeDetailActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.MoreActivity;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.activity.SettingActivity;
import com.pelbelia.main.activity.VideoHotAccountActivity;
import com.pelbelia.main.activity.VideoWatchRecordActivity;
import com.pelbelia.main.web.RouterInterface;
import com.pelbelia.video.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("13800000002", "123456");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    private static Intent next() throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // assignment inside the condition keeps the intent it took off the queue.
        Intent[] intent = new Intent[1];
        TestSupport.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void eachButtonOpensItsPageAndLostSignInCloses() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Paired by index with the pages below: the i-th button must open the i-th page, so both
        // arrays keep the same order and the same length of eleven.
        int[] buttons = {R.id.btn_account, R.id.btn_profit, R.id.btn_watch, R.id.btn_shop_record, R.id.btn_setting,
                R.id.btn_income_detail, R.id.btn_cash_detail, R.id.btn_black_list, R.id.btn_system_msg, R.id.btn_zan,
                R.id.btn_search};
        Class<?>[] pages = {VideoHotAccountActivity.class, MyProfitActivity.class, VideoWatchRecordActivity.class,
                GoodsRecordActivity.class, SettingActivity.class, IncomeDetailActivity.class, CashDetailActivity.class,
                BlackListActivity.class, ImMsgSystemActivity.class, ImMsgZanActivity.class, SearchActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            more.findViewById(buttons[i]).performClick();
            assertEquals(pages[i].getName(), next().getComponent().getClassName());
        }
        // These two open a page whose url extra is checked against the app's constants instead of
        // its class.
        more.findViewById(R.id.btn_shop).performClick();
        assertEquals(AppUrls.SHOP, next().getStringExtra("url"));
        more.findViewById(R.id.btn_invite).performClick();
        assertEquals(AppUrls.INVITE, next().getStringExtra("url"));

        EventBus.getDefault().post(new LoginInvalidEvent());
        // Checked right after the post, so the screen must close while the event is delivered.
        assertTrue(more.isFinishing());
    }

    @Test
    public void launcherInvitePageSwitchesAndAsksThePageOnBack() throws Exception {
        // Built after setUp's sign-in, so the launcher stays open and its More button starts
        // MoreActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_more).performClick();
        assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());

        ViewPager pager = (ViewPager) main.findViewById(R.id.mainViewPager);
        // Posting a MainPageSle switches the launcher's pager at once to the given page.
        EventBus.getDefault().post(new MainPageSle(1));
        assertEquals(1, pager.getCurrentItem());
        WebView web = null;
        // Pager children are searched rather than indexed, since their child order need not match
        // page positions; the web page is the first child of its page view.
        for (int i = 0; i < pager.getChildCount() && web == null; i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (page.getChildCount() > 0 && page.getChildAt(0) instanceof WebView) {
                web = (WebView) page.getChildAt(0);
            }
        }
        ShadowWebView page = shadowOf(web);
        assertEquals(AppUrls.INVITE, page.getLastLoadedUrl());
        // Back is handed to the page's script instead of closing the screen.
        main.onBackPressed();
        assertEquals("native.onBackPressed()", page.getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());
        ((RouterInterface) page.getJavascriptInterface("router")).continueBack("{}");
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuPagesShowTheUsersRecordsAndSignOut() throws Exception {
        VideoWatchRecordActivity watch = Robolectric.buildActivity(VideoWatchRecordActivity.class).setup().get();
        RecyclerView list = ((CommonRefreshView) watch.findViewById(R.id.refreshView)).getRecyclerView();
        // Waits until the adapter is set and holds the one watch record.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The record names its video, which plays the served placeholder.
        Screen.tap(watch, "城市夜景");
        // The player receives the whole VideoBean as a parcelable extra.
        VideoBean video = next().getParcelableExtra("videoBean");
        assertEquals("2", video.getId());
        assertEquals("/img/video.mp4", video.getHref());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Sign-out is immediate: no wait comes before the checks.
        setting.findViewById(R.id.btn_logout).performClick();
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(setting.isFinishing());
    }
}
