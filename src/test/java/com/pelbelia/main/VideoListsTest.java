/*
 * Opens four video list screens signed in as 1001: a shop's goods, the hot accounts, a label's
 * videos and the likes inbox. Each test taps items and checks the intents they start, the player
 * they open and the VideoListCache entries. item lays the list out at a fixed 1080 by 5000 size so
 * a view holder exists for the asked position. nextStarted polls until a start is recorded and
 * takes it from the queue. setUp clears the sign-in's own starts, so nextStarted sees only what
 * the test caused.
 */
package com.pelbelia.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelia.TestSupport;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.ImMsgZanActivity;
import com.pelbelia.main.activity.LabelDetailActivity;
import com.pelbelia.main.activity.ShopDetailActivity;
import com.pelbelia.main.activity.VideoHotAccountActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.event.ScrollPageEvent;
import com.pelbelia.video.utils.VideoListCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    private static RecyclerView list(Activity activity) {
        return ((CommonRefreshView) activity.findViewById(R.id.refreshView)).getRecyclerView();
    }

    private static View item(Activity activity, int position) throws Exception {
        RecyclerView rv = list(activity);
        // Waits until the adapter holds the position; the forced measure and layout follow, since
        // findViewHolderForAdapterPosition finds only laid-out holders.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // A lambda can't assign a local, so the one-slot array carries the intent out;
        // getNextStartedActivity takes it from the queue.
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void shopShowsItsGoodsAndPlaysTheTappedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("toUid", "1002");
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The goods sit at adapter position 1 of 3 items.
        View goods = item(shop, 1);
        assertEquals("小红的小店", text(shop, R.id.title));
        assertEquals("手工饰品，件件用心", text(shop, R.id.des));
        assertEquals("13800000002", text(shop, R.id.phone_num));
        assertEquals(3, list(shop).getAdapter().getItemCount());
        // The goods are laid out in two columns.
        assertEquals(2, ((GridLayoutManager) list(shop).getLayoutManager()).getSpanCount());
        goods.performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The tapped goods pass their video, id 3, to the player as a parcelable.
        assertEquals("3", play.<VideoBean>getParcelableExtra("videoBean").getId());

        // Without a shop id nothing is asked: no answer ever comes, so neither goods nor the
        // empty view show.
        Activity none = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
        // waitFor with a condition that is already true, then the sleep and the idle, give any
        // late answer time to arrive and be handled before nothing is asserted.
        TestSupport.waitFor(() -> true);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list(none).getAdapter().getItemCount());
        assertEquals(View.GONE, none.findViewById(R.id.empty_container).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.load_failure).getVisibility());
    }

    @Test
    public void hotAccountsPlayFromTheTappedOneAndPagingMovesTheirCount() throws Exception {
        VideoHotAccountActivity hot = Robolectric.buildActivity(VideoHotAccountActivity.class).setup().get();
        // Adapter position 3 maps to position 2 in the played list, because the head row comes
        // first in the adapter.
        item(hot, 3).performClick();
        // The head row shows the coin total.
        assertEquals("¥1000", text(hot, R.id.coin));
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("position", -1));
        // Only page 1 has been loaded so far.
        assertEquals(1, intent.getIntExtra("videoPage", -1));
        String key = intent.getStringExtra("videoKey");

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) player.findViewById(R.id.viewPager);
        // The pager opens at the passed position.
        assertEquals(2, pager.getCurrentItem());
        // Pages are tagged with their position.
        ViewGroup page = (ViewGroup) pager.findViewWithTag(2);
        assertEquals("山间小路", text(page, R.id.title));
        // The page's second child is the VideoView playing the served file.
        assertEquals("http://127.0.0.1:8666/img/video.mp4", shadowOf((VideoView) page.getChildAt(1)).getVideoURIString());

        // Reaching the last loaded video loads page 2 into the cached list and the pager, and the
        // hot accounts page takes the page count from the event.
        pager.setCurrentItem(9, false);
        // Page 1's 10 videos plus 1 from page 2 give 11.
        TestSupport.waitFor(() -> pager.getAdapter().getCount() == 11);
        assertEquals(11, VideoListCache.getInstance().getVideoList(key).size());
        CommonRefreshView refreshView = (CommonRefreshView) hot.findViewById(R.id.refreshView);
        assertEquals(2, refreshView.getPageCount());
        // The hot list now holds the 11 videos plus the head row, 12 items in all.
        assertEquals(12, list(hot).getAdapter().getItemCount());
        // An event for a different list key, here with page 5, leaves this page count at 2.
        EventBus.getDefault().post(new ScrollPageEvent("another page", 5));
        assertEquals(2, refreshView.getPageCount());
    }

    @Test
    public void labelOpensByRouteAndItsCacheGoesWithIt() throws Exception {
        // Opens the label screen by its route, with label id 1 as an int extra.
        ARouter.getInstance().build("/main/LabelDetailActivity").withInt("videoLabelID", 1).navigation(RuntimeEnvironment.getApplication());
        Intent route = nextStarted();
        assertEquals(LabelDetailActivity.class.getName(), route.getComponent().getClassName());
        ActivityController<LabelDetailActivity> controller = Robolectric.buildActivity(LabelDetailActivity.class, route).setup();
        LabelDetailActivity label = controller.get();
        View video = item(label, 1);
        assertEquals("旅行", text(label, R.id.title));
        // Label 1 holds 4 videos, shown in three columns.
        assertEquals("4个视频", text(label, R.id.count));
        assertEquals(3, ((GridLayoutManager) list(label).getLayoutManager()).getSpanCount());
        video.performClick();
        Intent play = nextStarted();
        // Tapping item 1 passes position 1, and the cached list under the key keeps the same
        // order.
        assertEquals(1, play.getIntExtra("position", -1));
        String key = play.getStringExtra("videoKey");
        assertEquals("城市夜景", VideoListCache.getInstance().getVideoList(key).get(1).getTitle());

        // Destroying the screen removes both its video list and its page loader from the cache.
        controller.destroy();
        assertNull(VideoListCache.getInstance().getVideoList(key));
        assertNull(VideoListCache.getInstance().getPageLoader(key));
    }

    @Test
    public void likesOpenTheLikerAndTheLikedVideo() throws Exception {
        ImMsgZanActivity zan = Robolectric.buildActivity(ImMsgZanActivity.class).setup().get();
        View row = item(zan, 0);
        // The inbox holds two likes.
        assertEquals(2, list(zan).getAdapter().getItemCount());
        assertEquals("小红", text(row, R.id.name));
        // The avatar opens the liker's user page with the liker's uid.
        row.findViewById(R.id.avatar).performClick();
        Intent user = nextStarted();
        assertEquals("com.pelbelia.main.activity.UserHomeActivity", user.getComponent().getClassName());
        assertEquals("1002", user.getStringExtra("uid"));

        // Tapping the row and tapping the cover both open the liked video, id 13.
        row.performClick();
        assertEquals("13", nextStarted().<VideoBean>getParcelableExtra("videoBean").getId());
        row.findViewById(R.id.cover).performClick();
        Intent play = nextStarted();
        // The cover's intent names its target screen.
        assertNotNull(play.getComponent());
        assertEquals("13", play.<VideoBean>getParcelableExtra("videoBean").getId());
    }
}
