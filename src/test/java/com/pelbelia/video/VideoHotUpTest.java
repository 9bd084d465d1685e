/*
 * Robolectric tests for the page that buys extra exposure for a video. Each test seeds the
 * signed-in user's balance in the StubServer and reaches VideoHotUpActivity through the player's
 * hot-up button. It then taps the amount, duration and payment lists. The tests check what the
 * page shows for the server's options, and how the price, the estimated total and the pay button's
 * state follow the picks. They also cover the custom-amount dialog's input rules, and what a
 * payment does to the server's balance and order list. List rows are forced through a layout pass
 * before they are read or clicked.
 */
package com.pelbelia.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.TestSupport;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.main.activity.VideoHotAccountActivity;
import com.pelbelia.video.activity.VideoHotUpActivity;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoHotUpTest {

    private StubServer server;
    private VideoHotUpActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /** Opens the hot-up page from the player's button for the user's video, with coin set first. */
    private void open(long coin) throws Exception {
        // Written before any page is built, so what the pages load reflects this balance; uid 1001
        // is also the key the tests read back after paying.
        server.data().getJSONObject("userCoins").put("1001", coin);
        VideoBean bean = new VideoBean();
        bean.setId("13");
        bean.setTitle("我的第一条视频");
        bean.setThumb("/img/cover.png");
        bean.setHref("/img/video.mp4");
        bean.setAddtime("2026-12-10");
        UserBean user = new UserBean();
        user.setUserNiceName("小明");
        bean.setUserBean(user);
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoBean", bean);
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().findViewById(R.id.btn_hot_up).performClick();
        // getNextStartedActivity hands back the intent the button click started, without launching
        // it. The page is then built from that same intent, so the player's extras reach it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoHotUpActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(VideoHotUpActivity.class, intent).setup().get();
        // Waiting for the pay list's adapter keeps later steps from touching the lists before they
        // are filled.
        TestSupport.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerView_pay)).getAdapter() != null);
    }

    private View item(int listId, int position) {
        RecyclerView rv = (RecyclerView) page.findViewById(listId);
        // Measures and lays out the list at a fixed 1080 by 2000 pixels so that rows get bound
        // view holders. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, which would fail here with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private void toast(String expected) throws Exception {
        // Polls until the latest toast has exactly this text. An earlier toast with the same text
        // satisfies it at once, so a test resets ShadowToast before expecting a repeated message.
        TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageShowsTheVideoAndTheServersOptions() throws Exception {
        open(1000);
        // Every pay method is laid out, the ones below the fold too.
        RecyclerView pay = (RecyclerView) page.findViewById(R.id.recyclerView_pay);
        TestSupport.waitFor(() -> pay.getChildCount() > 0);
        // Pay row 0 is the balance, showing the coins; rows 1 and 2 are third-party methods, whose
        // orders the balance test sees typed ali and wx.
        assertEquals(3, pay.getChildCount());
        assertEquals("我的第一条视频", text(R.id.title));
        assertEquals("小明", text(R.id.name));
        assertEquals("发布于 2026-12-10", text(R.id.time));
        // Money rows: position 2 is ¥500 and position 3 is the custom entry. Position 1 costs
        // ¥200, as the balance test's drop from 1000 to 800 shows.
        assertEquals("¥500", ((TextView) item(R.id.recyclerView_money, 2)).getText().toString());
        assertEquals("自定义", ((TextView) item(R.id.recyclerView_money, 3)).getText().toString());
        assertEquals("24小时", ((TextView) item(R.id.recyclerView_time, 2)).getText().toString());
        assertEquals("支付宝", text(item(R.id.recyclerView_pay, 1), R.id.name));
        assertEquals("余额 ¥1000", text(item(R.id.recyclerView_pay, 0), R.id.coin));
        assertEquals("上热门后视频将优先推荐给更多用户", text(R.id.tip));
        // Defaults before any pick are ¥100 and 6000+, that is 60 per yuan at the default
        // duration.
        assertEquals("¥100", text(R.id.price));
        assertEquals("6000+", text(R.id.total));
    }

    @Test
    public void pickingOptionsUpdatesTotalAndBalanceMustCoverThePrice() throws Exception {
        open(300);
        item(R.id.recyclerView_time, 2).performClick();
        // Duration row 2 raises the total for ¥100 from 6000+ to 24000+, 240 per yuan; at ¥500 the
        // same rate gives 500 × 240 = 120000+.
        assertEquals("24000+", text(R.id.total));
        item(R.id.recyclerView_pay, 0).performClick();
        // With a balance of 300, paying by balance is allowed at ¥100 but not at ¥500. The ¥200 at
        // money row 1 fits again.
        assertTrue(page.findViewById(R.id.btn_pay).isEnabled());
        item(R.id.recyclerView_money, 2).performClick();
        assertEquals("¥500", text(R.id.price));
        assertEquals("120000+", text(R.id.total));
        assertFalse(page.findViewById(R.id.btn_pay).isEnabled());
        item(R.id.recyclerView_money, 1).performClick();
        assertTrue(page.findViewById(R.id.btn_pay).isEnabled());
        // Another method enables paying whatever the balance.
        item(R.id.recyclerView_money, 2).performClick();
        item(R.id.recyclerView_pay, 1).performClick();
        assertTrue(page.findViewById(R.id.btn_pay).isEnabled());
    }

    private DialogFragment longPressCustom() throws Exception {
        item(R.id.recyclerView_money, 3).performLongClick();
        TestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VideoHotUpDiyDIalogFragment") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("VideoHotUpDiyDIalogFragment");
        // enter reaches the input and confirm button through getDialog, so the dialog must exist
        // before it is used.
        assertNotNull(dialog.getDialog());
        return dialog;
    }

    private void enter(DialogFragment dialog, String amount) {
        ((EditText) dialog.getDialog().findViewById(R.id.content)).setText(amount);
        // Confirm checks the text: rejected input toasts at once and leaves the dialog open.
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void customAmountIsRoundedDownIntoItsItem() throws Exception {
        open(1000);
        enter(longPressCustom(), "157");
        // The dialog goes away after a valid amount; waiting for that makes the following reads
        // see the applied value.
        TestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VideoHotUpDiyDIalogFragment") == null);
        // 157 lands on ¥150 in both the custom row and the price. The total follows at 60 per
        // yuan: 150 × 60 = 9000.
        assertEquals("¥150", ((TextView) item(R.id.recyclerView_money, 3)).getText().toString());
        assertEquals("¥150", text(R.id.price));
        assertEquals("9000+", text(R.id.total));
    }

    @Test
    public void tapOnCustomOpensTheAmountInputAndKeepsThePrice() throws Exception {
        open(1000);
        // A plain tap opens the amount input without selecting the custom row, so the price stays
        // at the default ¥100.
        item(R.id.recyclerView_money, 3).performClick();
        assertEquals("¥100", text(R.id.price));
        TestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("VideoHotUpDiyDIalogFragment") != null);
    }

    @Test
    public void customAmountMustBeGivenAndAtLeast100() throws Exception {
        open(1000);
        DialogFragment dialog = longPressCustom();
        enter(dialog, "");
        // Each refusal toasts synchronously, so the text is read without waiting; the custom row
        // keeps its label.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        enter(dialog, "99");
        assertEquals("金额不能少于100", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("自定义", ((TextView) item(R.id.recyclerView_money, 3)).getText().toString());
    }

    @Test
    public void balancePaysOnTheServerAndThirdPartyFailsUnpaid() throws Exception {
        // Built before paying so the test can check that a balance payment also refreshes this
        // activity's coin text.
        Activity hot = Robolectric.buildActivity(VideoHotAccountActivity.class).setup().get();
        open(1000);
        item(R.id.recyclerView_money, 1).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        toast("上热门成功");
        // Row 1 costs 200, so 1000 falls to 800 on the server, on the account page and in the
        // balance row.
        assertEquals(800, server.data().getJSONObject("userCoins").getIntValue("1001"));
        assertEquals("¥800", text(hot.getWindow().getDecorView(), R.id.coin));
        assertEquals("余额 ¥800", text(item(R.id.recyclerView_pay, 0), R.id.coin));

        item(R.id.recyclerView_pay, 1).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        toast("支付失败");
        // Orders are appended in sequence: index 0 is the balance payment, 1 the ali attempt and 2
        // the wx attempt. Each third-party attempt creates a server order before its payment
        // fails.
        assertEquals("ali", server.data().getJSONArray("hotUpOrders").getJSONObject(1).getString("type"));
        // WeChat is not installed here, so the served SDK does not take the order.
        ShadowToast.reset();
        item(R.id.recyclerView_pay, 2).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        toast("支付失败");
        assertEquals("wx", server.data().getJSONArray("hotUpOrders").getJSONObject(2).getString("type"));
        // Neither failed third-party attempt changes the balance.
        assertEquals(800, server.data().getJSONObject("userCoins").getIntValue("1001"));
    }

    @Test
    public void balanceShortOfThePriceIsRefused() throws Exception {
        open(50);
        // Balance is picked on load, when the button is not checked yet: the server refuses.
        page.findViewById(R.id.btn_pay).performClick();
        // With 50 coins against the ¥100 default, the server refuses; nothing is deducted and no
        // order is stored.
        toast("余额不足");
        assertEquals(50, server.data().getJSONObject("userCoins").getIntValue("1001"));
        assertEquals(0, server.data().getJSONArray("hotUpOrders").size());
    }
}
