/*
 * Checks the income-detail screen: four tabs under a pager with a title indicator, each loading
 * its own list once chosen, and the watching tab's ranked videos opening the player after a server
 * lookup. setUp signs in and builds the activity before every test; the server is kept so the
 * first test can remove a video while it runs.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.TestSupport;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.main.activity.IncomeDetailActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.utils.VideoListCache;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

    private StubServer server;
    private IncomeDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000002", "123456");
        activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void fourTabsLoadTheirListsAndARankedVideoPlays() throws Exception {
        // Watching earnings, added up a video, largest first.
        TestSupport.waitFor(() -> Screen.shows(activity, "观看收益 80 金币"));
        // The text awaited after tapping "任务赚钱" is absent until then, so that tab loads only once
        // chosen.
        assertFalse(Screen.shows(activity, "邀请好友"));
        Screen.tap(activity, "分享收益");
        TestSupport.waitFor(() -> Screen.shows(activity, "分享收益 150 金币"));
        Screen.tap(activity, "任务赚钱");
        TestSupport.waitFor(() -> Screen.shows(activity, "邀请好友"));
        Screen.tap(activity, "提现记录");
        TestSupport.waitFor(() -> Screen.shows(activity, "审核中"));
        // "审核中" must come right after "5.00 元" in tree order.
        assertEquals(Screen.texts(activity).indexOf("5.00 元") + 1, Screen.texts(activity).indexOf("审核中"));

        Screen.tap(activity, "观看收益");
        // Empties the started-activity queue so peeking sees only what the next tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screen.tap(activity, "每日推荐 第1期");
        // The player opens only after an answer arrives, so the start is awaited.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The extras name the cache key, index 0 in that list and page 1; fromMain is false when
        // started from this screen.
        assertEquals("incomeRanking1", play.getStringExtra("videoKey"));
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals(1, play.getIntExtra("videoPage", -1));
        assertFalse(play.getBooleanExtra("fromMain", true));
        // The list is stored under the same key before the player starts, with the tapped video
        // first.
        assertEquals("2001", VideoListCache.getInstance().getVideoList("incomeRanking1").get(0).getId());

        // A video gone from the server opens no player.
        server.data().getJSONArray("videos").removeIf(v -> "2001".equals(((JSONObject) v).getString("id")));
        Screen.tap(activity, "每日推荐 第1期");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        // The earlier start was already taken off the queue, so null here means no player was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pagerAndIndicatorMoveTogether() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.income_detail_vp_content);
        CommonNavigator navigator = (CommonNavigator) ((MagicIndicator) activity.findViewById(R.id.income_detail_indicator)).getNavigator();
        int selected = AppInfo.getColor(R.color.global);

        // The indicator follows pager changes only once the main looper runs its pending work.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) navigator.getTitleContainer().getChildAt(i);
            // Exactly the title at index 2 has the selected colour.
            assertEquals(i == 2, title.getCurrentTextColor() == selected);
        }

        // Tapping a title moves the pager and the highlight together.
        navigator.getTitleContainer().getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(selected, ((TextView) navigator.getTitleContainer().getChildAt(3)).getCurrentTextColor());
        assertFalse(((TextView) navigator.getTitleContainer().getChildAt(2)).getCurrentTextColor() == selected);
    }
}
