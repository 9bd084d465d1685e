/*
 * Opens the ranking screen signed in as 1002 and checks two rank types' order by reading the
 * number shown just before a video title. It then taps a video and checks the player intent and
 * the cached list it points to. Screen reads the visible texts of the whole window, so hidden tabs
 * do not add texts.
 */
package com.pelbelia.main;

import android.content.Intent;

import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.utils.VideoListCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void eachRankTypeListsItsVideosAndATapPlaysOne() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("13800000002", "123456");
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();

        // Most viewed first.
        TestSupport.waitFor(() -> Screen.shows(activity, "每日推荐 第8期"));
        List<String> texts = Screen.texts(activity);
        // Texts come in tree order, so the one just before a title is its rank number; 1 means
        // first.
        assertEquals("1", texts.get(texts.indexOf("每日推荐 第8期") - 1));

        // Most liked first.
        Screen.tap(activity, "点赞榜");
        // Switching tabs loads the likes ranking.
        TestSupport.waitFor(() -> Screen.shows(activity, "旅行日记 2"));
        texts = Screen.texts(activity);
        assertEquals("1", texts.get(texts.indexOf("旅行日记 2") - 1));
        // In the likes ranking, issue 5 comes before issue 10.
        assertTrue(texts.indexOf("每日推荐 第5期") < texts.indexOf("每日推荐 第10期"));

        // Clears earlier starts so only the tap's start is seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screen.tap(activity, "每日推荐 第10期");
        // peek leaves the intent queued, so the next line still gets it.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player reads its videos from VideoListCache under this key.
        assertEquals("videoRanking2", play.getStringExtra("videoKey"));
        // Position 0, with the cached list's first id matching, shows that the list handed over
        // begins at the tapped video.
        assertEquals(0, play.getIntExtra("position", -1));
        assertTrue(play.getBooleanExtra("fromMain", false));
        assertEquals("2010", VideoListCache.getInstance().getVideoList("videoRanking2").get(0).getId());
    }
}
