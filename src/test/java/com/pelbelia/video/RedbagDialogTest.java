/*
 * Checks the redbag dialogs shown over the profit screen against the stub server. It covers the
 * entry dialog fetched from the server, its open and cash-out actions, the open dialog's share
 * that leads to the closed dialog with the added reward, and that these dialogs close only through
 * their close view. Dialogs are found by fragment tag and read through their views, with polling
 * because the server's answers arrive later. One helper holds the server's lock while the screen
 * stops and saves its state, so an answer that comes in that window must still show its dialog
 * when the screen returns.
 */
package com.pelbelia.video;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.InviteCodeActivity;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.video.dialog.RedbagClosedDialog;
import com.pelbelia.video.dialog.RedbagEntryDialog;
import com.pelbelia.video.dialog.RedbagOpenDialog;
import com.pelbelia.video.dialog.RedbagShareOpenDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.redbag.RedbagData;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedbagDialogTest {

    /**
     * Kept so the test can read the server's stored data after actions and hold its lock in
     * answerWhileStopped.
     */
    private StubServer server;
    private ActivityController<MyProfitActivity> controller;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Signs in as the given test account, opens the profit screen, then empties the
     * started-activity queue so later checks see only what the test itself starts.
     */
    private void open(String phone) throws Exception {
        TestSupport.signIn(phone, "123456");
        controller = Robolectric.buildActivity(MyProfitActivity.class).setup();
        host = controller.get();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // The loop ends only when the condition pops null, so the queue is empty afterwards even
        // though a pass may pop two intents.
        while (app.getNextStartedActivity() != null) {
            app.getNextStartedActivity();
        }
    }

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForStarted() throws Exception {
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private View view(String tag, int id) {
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while the fragment is not added or its dialog is not yet built, so pollers
        // can call this before the dialog exists.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(id);
    }

    private String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    private void waitForDialog(String tag) throws Exception {
        // The dialogs here show at least one of these three views once their layout is up, so any
        // of them ends the wait.
        TestSupport.waitFor(() -> view(tag, R.id.btn_share) != null || view(tag, R.id.cash) != null || view(tag, R.id.tip) != null);
    }

    @Test
    public void entryDialogOpensRedbagAndCashesOut() throws Exception {
        open("13800000002");
        // fetchAndShow asks the server first; for this account the answer leads to the entry
        // dialog, tagged RedbagThreeDialogFragment.
        RedbagEntryDialog.fetchAndShow(host);
        waitForDialog("RedbagThreeDialogFragment");
        assertEquals("3.5元", text("RedbagThreeDialogFragment", R.id.cash));
        view("RedbagThreeDialogFragment", R.id.check_redbags).performClick();
        // The result view shows as soon as the tap happens, while the server's update lands later
        // and is polled.
        assertEquals(View.VISIBLE, view("RedbagThreeDialogFragment", R.id.check_redbags_result).getVisibility());
        // Opening sets status 1 on the server's first springBags entry, and the first profits
        // entry then holds cash 12.
        TestSupport.waitFor(() -> server.data().getJSONArray("springBags").getJSONObject(0).getIntValue("status") == 1);
        assertEquals(12, server.data().getJSONArray("profits").getJSONObject(0).getDoubleValue("cash"), 0.001);

        view("RedbagThreeDialogFragment", R.id.cash_out).performClick();
        assertEquals(MyProfitActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    /** The screen goes to the back and saves its state before the request's answer; the dialog shows on its return. */
    private void answerWhileStopped(Runnable request, String tag) throws Exception {
        // The server answers once it is let go.
        synchronized (server) {
            // The request is sent inside the lock, so it leaves before the screen stops, yet its
            // answer waits until after saveInstanceState, which is the order this case needs.
            request.run();
            controller.pause().stop().saveInstanceState(new Bundle());
        }
        // The fragment is added while the screen is still stopped; only after start and resume
        // must its dialog be built and showing.
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        controller.start().resume();
        waitForDialog(tag);
        assertTrue(((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
    }

    @Test
    public void entryDialogAnsweredAfterTheScreenSavedItsStateShowsOnItsReturn() throws Exception {
        open("13800000002");
        answerWhileStopped(() -> RedbagEntryDialog.fetchAndShow(host), "RedbagThreeDialogFragment");
    }

    @Test
    public void openedRedbagGoesStraightToWithdraw() throws Exception {
        open("13800000003");
        RedbagEntryDialog.fetchAndShow(host);
        // This account's redbag is already open, so fetchAndShow goes straight to the profit
        // screen and adds no entry dialog.
        assertEquals(MyProfitActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RedbagThreeDialogFragment"));
    }

    @Test
    public void openDialogSharesAndShowsTheReward() throws Exception {
        open("13800000003");
        // The open dialog reads these values; 6 and 10 show as 6.0 and 10.0 in the texts below.
        RedbagData.getInstance().setCash(6);
        RedbagData.getInstance().setMaxCash(10);
        RedbagData.getInstance().setInviteText("填我的邀请码CCC333一起领现金");
        RedbagOpenDialog.showOpenRedbag(host);
        waitForDialog("RedbagOpenDialogFragment");
        assertEquals("已获得6.0元，即将提现", text("RedbagOpenDialogFragment", R.id.cash));
        assertEquals("累积到10.0元就能提现到微信或支付宝", text("RedbagOpenDialogFragment", R.id.max_cash));

        // Sharing from the open dialog brings up the entry dialog, whose own share button then
        // reaches the server.
        view("RedbagOpenDialogFragment", R.id.btn_share).performClick();
        waitForDialog("RedbagThreeDialogFragment");
        // The chooser covers the screen while the share's answer comes.
        answerWhileStopped(view("RedbagThreeDialogFragment", R.id.btn_share)::performClick, "RedbagClosedDialogFragment");
        // The share starts a chooser whose wrapped intent carries the invite text set above.
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("填我的邀请码CCC333一起领现金", send.getStringExtra(Intent.EXTRA_TEXT));

        // The closed dialog adds the reward to the cash set above: 6.0 + 0.5 = 6.5.
        assertEquals("恭喜又获得0.5元现金", text("RedbagClosedDialogFragment", R.id.cash_add));
        assertEquals("6.5元", text("RedbagClosedDialogFragment", R.id.cash));
        assertEquals("继续分享, 还有更多邀请奖励", text("RedbagClosedDialogFragment", R.id.share_progress));
        assertEquals("分享群聊 (5/5)", text("RedbagClosedDialogFragment", R.id.btn_share));
        // The server counts the shares on its second springBags entry; 5 matches the 5/5 on the
        // button.
        assertEquals(5, server.data().getJSONArray("springBags").getJSONObject(1).getIntValue("sharedCount"));
    }

    /** Back leaves the dialog open; its close view closes it. */
    private void closeByItsButton(String tag) throws Exception {
        waitForDialog(tag);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        // Back is pressed on the Dialog itself; the dialog must stay showing, so only btn_close
        // dismisses it.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        view(tag, R.id.btn_close).performClick();
        // Dismissal is checked by polling until the fragment leaves the manager.
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    @Test
    public void redbagDialogsCloseOnlyByTheirCloseView() throws Exception {
        open("13800000003");
        // Sets the max cash that the open dialog below displays.
        RedbagData.getInstance().setMaxCash(10);
        RedbagEntryDialog.showRedbagEntry(host);
        closeByItsButton("RedbagThreeDialogFragment");
        RedbagOpenDialog.showOpenRedbag(host);
        closeByItsButton("RedbagOpenDialogFragment");
        RedbagClosedDialog.showClosedRedbag(host, "拆开领现金", null);
        closeByItsButton("RedbagClosedDialogFragment");
        // The share-open dialog is shown under the same RedbagClosedDialogFragment tag as the
        // closed dialog.
        RedbagShareOpenDialog.showShareOpenRedbag(host, "");
        closeByItsButton("RedbagClosedDialogFragment");
    }

    @Test
    public void closedRedbagTapSignsInFirstThenRunsListener() throws Exception {
        // No sign-in is done in this test, so the first tap on the redbag must start the sign-in
        // screen and leave the listener unrun.
        host = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        int[] runs = new int[1];
        RedbagClosedDialog.showClosedRedbag(host, "拆开领现金", v -> runs[0]++);
        waitForDialog("RedbagClosedDialogFragment");
        assertEquals("拆开领现金", text("RedbagClosedDialogFragment", R.id.tip));
        view("RedbagClosedDialogFragment", R.id.redbag).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, runs[0]);

        // After signing in, a tap on the same dialog runs the listener once, and then the dialog
        // closes.
        TestSupport.signIn("13800000002", "123456");
        view("RedbagClosedDialogFragment", R.id.redbag).performClick();
        assertEquals(1, runs[0]);
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("RedbagClosedDialogFragment") == null);
    }
}
