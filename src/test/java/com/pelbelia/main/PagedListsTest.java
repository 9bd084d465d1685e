/*
 * Tests the paged lists built on CommonRefreshView by reading rows back from each list's
 * RecyclerView after the main looper runs its pending work. The helpers read row texts, the
 * adapter's item count and the list's own empty view. paired looks in the server's data, so a
 * change is proved stored and not just shown. Each test signs in as the user whose seeded data it
 * needs. It then waits with TestSupport.waitFor for the answers before asserting.
 */
package com.pelbelia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.TestSupport;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.AtFriendActivity;
import com.pelbelia.main.activity.BlackListActivity;
import com.pelbelia.main.activity.ImMsgSystemActivity;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.activity.ShopDetailActivity;
import com.pelbelia.main.activity.UserHomeActivity;
import com.pelbelia.main.activity.VideoHotAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The block list, the system messages, mentioning a friend and the user search, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /** The texts of the view id in the list's shown rows, in order. */
    private static List<String> rows(Activity activity, int listId, int textId) {
        // Only the list's RecyclerView is read; the empty and failure views sit beside it inside
        // the CommonRefreshView.
        RecyclerView rv = ((CommonRefreshView) activity.findViewById(listId)).getRecyclerView();
        // Idling the main looper first runs posted adapter updates and layout, so the children
        // match the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, not every adapter item, so a long list yields
        // just the rows on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity activity, int listId, int position) {
        // position counts laid-out children, which equals the adapter position only while the list
        // is scrolled to the top.
        return ((CommonRefreshView) activity.findViewById(listId)).getRecyclerView().getChildAt(position);
    }

    private static boolean emptyShown(Activity activity, int listId) {
        // The empty view is looked up inside the given list, so each list's own empty view is
        // checked.
        View empty = activity.findViewById(listId).findViewById(R.id.empty_container);
        return empty.getVisibility() == View.VISIBLE;
    }

    private static void search(Activity activity, String key) {
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        edit.setText(key);
        // Firing the search action directly starts the search at once, with no wait for the typing
        // delay.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Whether the server holds the pair uid -> touid in the list named key. */
    private boolean paired(String key, String uid, String touid) {
        // Each entry is a pair object; both its uid and its touid must match for the pair to
        // count.
        for (Object o : server.data().getJSONArray(key)) {
            JSONObject pair = (JSONObject) o;
            if (pair.getString("uid").equals(uid) && pair.getString("touid").equals(touid)) {
                return true;
            }
        }
        return false;
    }

    private static int count(Activity activity, int listId) {
        // Counts every adapter item, including ones not laid out, unlike rows.
        return ((CommonRefreshView) activity.findViewById(listId)).getRecyclerView().getAdapter().getItemCount();
    }

    /** Scrolls the list to its end, as the user's finger would. */
    private static void scrollToEnd(Activity activity, int listId) {
        ((CommonRefreshView) activity.findViewById(listId)).getRecyclerView().scrollBy(0, 100000);
    }

    @Test
    public void tappingBlockedUsersUnblocksThemUntilTheListIsEmpty() throws Exception {
        TestSupport.signIn("13800000001", "123456");
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // User 1001's seed data blocks two users, 1002 and 1003, shown in that order.
        TestSupport.waitFor(() -> rows(activity, R.id.refreshView, R.id.name).size() == 2);
        assertEquals(Arrays.asList("小红", "阿强"), rows(activity, R.id.refreshView, R.id.name));

        // Tapping a row unblocks that user, so the row leaves the list.
        row(activity, R.id.refreshView, 0).performClick();
        TestSupport.waitFor(() -> rows(activity, R.id.refreshView, R.id.name).size() == 1);
        assertEquals(Arrays.asList("阿强"), rows(activity, R.id.refreshView, R.id.name));
        // The server lost only the 1001 to 1002 pair; the 1001 to 1003 pair is still stored.
        assertTrue(!paired("blacks", "1001", "1002") && paired("blacks", "1001", "1003"));

        row(activity, R.id.refreshView, 0).performClick();
        // Unblocking the last user leaves the list showing its empty view.
        TestSupport.waitFor(() -> emptyShown(activity, R.id.refreshView));
        assertTrue(rows(activity, R.id.refreshView, R.id.name).isEmpty());
    }

    @Test
    public void refreshViewShowsEmptyAndFailureViews() throws Exception {
        // 小红 has blocked nobody: the list shows the empty view.
        TestSupport.signIn("13800000002", "123456");
        BlackListActivity empty = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        TestSupport.waitFor(() -> emptyShown(empty, R.id.refreshView));

        // A refused refresh shows the server's message and the failure view; tapping it retries.
        StubServer.findUser(server.data(), "1002").put("token", "other");
        // The token in the server's data no longer matches the client's, so this screen's request
        // is refused and the server's message is toasted.
        ImMsgSystemActivity activity = Robolectric.buildActivity(ImMsgSystemActivity.class).setup().get();
        View failure = activity.findViewById(R.id.load_failure);
        TestSupport.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The hot accounts' head row is no loaded item: their failed load shows the failure view too.
        View hotFailure = Robolectric.buildActivity(VideoHotAccountActivity.class).setup().get().findViewById(R.id.load_failure);
        // The hot accounts list has a head row, so its adapter count is never zero, yet a failed
        // load must still show the failure view.
        TestSupport.waitFor(() -> hotFailure.getVisibility() == View.VISIBLE);
        // Putting the client's token back in the server's data lets the retry succeed.
        StubServer.findUser(server.data(), "1002").put("token", AppContext.getInstance().getToken());
        // Tapping the failure view asks for the first page again.
        failure.performClick();
        // Ten items is a full first page of system messages.
        TestSupport.waitFor(() -> count(activity, R.id.refreshView) == 10);
        assertEquals(View.GONE, failure.getVisibility());
        assertFalse(emptyShown(activity, R.id.refreshView));
    }

    @Test
    public void systemMessagesLoadPageByPageUntilTheLast() throws Exception {
        TestSupport.signIn("13800000001", "123456");
        ImMsgSystemActivity activity = Robolectric.buildActivity(ImMsgSystemActivity.class).setup().get();
        // The first page holds 10 of the 12 messages and starts at message 1.
        TestSupport.waitFor(() -> count(activity, R.id.refreshView) == 10);
        assertEquals("系统通知1", rows(activity, R.id.refreshView, R.id.title).get(0));

        // Reaching the end loads page 2, which adds the last 2 messages: 10 + 2 = 12.
        scrollToEnd(activity, R.id.refreshView);
        TestSupport.waitFor(() -> count(activity, R.id.refreshView) == 12);

        // Past the last page: nothing is added and the page count stays.
        scrollToEnd(activity, R.id.refreshView);
        // A third load returns nothing; the end-of-data toast marks that its answer has arrived.
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        List<String> shown = rows(activity, R.id.refreshView, R.id.title);
        assertEquals("系统通知12", shown.get(shown.size() - 1));
        assertEquals(12, count(activity, R.id.refreshView));
        // The empty third page is not counted, so the count stays at the 2 pages that held items.
        assertEquals(2, ((CommonRefreshView) activity.findViewById(R.id.refreshView)).getPageCount());
    }

    @Test
    public void mentionPicksAFollowedOrSearchedUser() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        AtFriendActivity activity = Robolectric.buildActivity(AtFriendActivity.class).setup().get();
        // Before any search, the first list shows the users that 1002 follows, here just one.
        TestSupport.waitFor(() -> rows(activity, R.id.refreshView1, R.id.name).equals(Arrays.asList("小明")));

        // Typing searches once the user pauses.
        ((EditText) activity.findViewById(R.id.edit)).setText("阿");
        // Advancing the main looper's clock by 500 ms runs the delayed search posted when the text
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> rows(activity, R.id.refreshView2, R.id.name).equals(Arrays.asList("阿强")));
        // Results show in the search group's list, refreshView2, not in the followed list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_group).getVisibility());

        // Picking a result finishes the picker with RESULT_OK, returning the picked user's id and
        // name as extras.
        row(activity, R.id.refreshView2, 0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1003", result.getStringExtra("toUid"));
        assertEquals("阿强", result.getStringExtra("toName"));
    }

    @Test
    public void blankKeyIsRefusedOnceWhenTheSearchActionDropsTheDebounce() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        AtFriendActivity activity = Robolectric.buildActivity(AtFriendActivity.class).setup().get();
        // A key of only spaces counts as blank and is refused with a toast.
        search(activity, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The search action removed the pending debounced search: no second refusal follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one toast was shown across the whole test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void searchedUserIsFollowedOnTheUserPage() throws Exception {
        TestSupport.signIn("13800000002", "123456");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "阿");
        TestSupport.waitFor(() -> rows(activity, R.id.refreshView, R.id.name).equals(Arrays.asList("阿强")));
        // Each result row shows its follow state; 1002 does not follow 1003 yet.
        assertEquals(Arrays.asList("关注"), rows(activity, R.id.refreshView, R.id.follow));

        // Clears earlier starts so the next started activity is the one this tap causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(activity, R.id.refreshView, 0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        // The user page is built from the captured intent, as the system would start it.
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, next).setup().get();
        TextView follow = (TextView) home.findViewById(R.id.btn_follow);
        // The follow button becomes visible only after the user's data has loaded.
        TestSupport.waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals("阿强", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        TestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The follow is stored on the server as the pair 1002 to 1003.
        assertTrue(paired("follows", "1002", "1003"));
        // The search results, in the other screen, now show the new follow state too.
        assertEquals(Arrays.asList("已关注"), rows(activity, R.id.refreshView, R.id.follow));

        // The user page leads to this user's shop; 阿强 has none.
        home.findViewById(R.id.btn_shop).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shop screen is opened with the viewed user's id as toUid.
        assertEquals("1003", shop.getStringExtra("toUid"));
        Robolectric.buildActivity(ShopDetailActivity.class, shop).setup();
        // The server has no shop for 1003, and that answer is shown as a toast.
        TestSupport.waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
