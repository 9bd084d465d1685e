/*
 * Checks the launcher screen: a signed-out start goes through sign-in and back to it, its tabs
 * come from the types sent with sign-in or from a fixed default set, each tab pages its videos,
 * and tapping one starts the player with its list and place. Tab titles are read from the screen
 * text, so the checks rely on the tree order of the views.
 */
package com.pelbelia.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.pelbelia.TestSupport;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.utils.VideoListCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Takes the next started activity off the queue; null if there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> tabTitles(MainActivity activity) {
        // The titles are taken as the texts right after the first one, one per pager page; with
        // four pages that is indices 1 to 4.
        return Screen.texts(activity).subList(1, 1 + ((ViewPager) activity.findViewById(R.id.homeViewPager)).getAdapter().getCount());
    }

    @Test
    public void launcherSignsInThenShowsHomeTabsDialogAndRanking() throws Exception {
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finishes at once and starts sign-in, since nobody is signed in yet.
        assertTrue(signedOut.isFinishing());
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        // Signing in from there reopens the launcher screen.
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The types that came with the sign-in, each tab with its videos.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(Arrays.asList("推荐", "搞笑", "美食", "音乐"), tabTitles(activity));
        // The first tab's list comes from the server, so it is awaited.
        TestSupport.waitFor(() -> Screen.shows(activity, "每日推荐 第12期"));
        Screen.tap(activity, "音乐");
        TestSupport.waitFor(() -> Screen.shows(activity, "音乐现场 2"));

        // A double tap opens the tips once.
        Screen.tap(activity, "分享秘籍");
        Screen.tap(activity, "分享秘籍");
        // Lets the tapped button's pending work show the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_share_cheats_iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        Screen.tap(activity, "排行榜");
        // Read right away: the ranking screen starts on the click itself.
        assertEquals(RankingListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutSavedTypesTheFiveDefaultTabsShow() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        // With the saved types there are four tabs, as in the previous test.
        assertEquals(4, tabTitles(Robolectric.buildActivity(MainActivity.class).setup().get()).size());
        // Clearing the saved key makes the next screen fall back to its defaults.
        SpUtil.getInstance().setString("VideoItemType", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("推荐", "搞笑", "美食", "萌宠", "旅行"), tabTitles(activity));
        Screen.tap(activity, "旅行");
        TestSupport.waitFor(() -> Screen.shows(activity, "旅行日记 2"));
    }

    @Test
    public void aTypeTabLoadsPageByPageAndPlaysFromTheTappedVideo() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> Screen.shows(activity, "每日推荐 第12期"));
        CommonRefreshView list = Screen.find(activity.getWindow().getDecorView(), CommonRefreshView.class).get(0);
        // The first page holds ten videos; loadMore fetches the second, which adds two.
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
        list.loadMore();
        TestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 12);

        // Scrolls the eleventh item into the laid-out views so tapping it by its text can find it.
        list.getRecyclerView().scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(activity, "每日推荐 第2期");
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("videoType1", play.getStringExtra("videoKey"));
        // Position 10 indexes the combined list across both pages.
        assertEquals(10, play.getIntExtra("position", -1));
        assertEquals(2, play.getIntExtra("videoPage", -1));
        assertTrue(play.getBooleanExtra("fromMain", false));
        // The cache holds the same combined list under the intent's key, with the video path the
        // server gave.
        assertEquals("2002", VideoListCache.getInstance().getVideoList("videoType1").get(10).getId());
        assertEquals("/img/video.mp4", VideoListCache.getInstance().getVideoList("videoType1").get(10).getHref());
    }
}
