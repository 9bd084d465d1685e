/*
 * Robolectric tests that drive AdRewardHelper.show against a StubServer and three ad SDK classes:
 * RewardVideoAD, DkAdManage and TTAdSdk. Each SDK class has a static failNextLoads counter that
 * decides which loads fail, and a getShownAd method that exposes the ad on screen. Each test signs
 * a user in and opens MyProfitActivity as the host. It then queues failures, requests an ad, and
 * clicks or closes that ad as a user would. Outcomes are read from the server's data arrays
 * filtered by uid, from toasts and from the AdDialogFragment tip.
 */
package com.pelbelia.video;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.video.ad.AdRewardHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.tmsecure.dksdk.ad.DkAdManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    private StubServer server;
    private MyProfitActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The failure counters and the shown ad are static fields, so they are reset before every
        // test; a count left over from an earlier test could otherwise fail loads in this one.
        RewardVideoAD.failNextLoads(0);
        DkAdManage.failNextLoads(0);
        TTAdSdk.failNextLoads(0);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    private void open(String phone) throws Exception {
        TestSupport.signIn(phone, "123456");
        // setup() takes the activity through create, start and resume, so the host is in the
        // foreground when an ad is requested.
        host = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
    }

    /**
     * Sets the number of coming load failures per SDK, in the order RewardVideoAD, DkAdManage,
     * TTAdSdk. Each call also clears that SDK's shown ad, so a later waitFor on getShownAd passes
     * only once a new ad is shown.
     */
    private void failNext(int gdt, int dianKe, int touTiao) {
        RewardVideoAD.failNextLoads(gdt);
        DkAdManage.failNextLoads(dianKe);
        TTAdSdk.failNextLoads(touTiao);
    }

    /**
     * Keeps the entries of the server array under key whose uid field equals uid; entries without
     * a uid are skipped, since uid.equals(null) is false.
     */
    private JSONArray records(String key, String uid) {
        JSONArray out = new JSONArray();
        for (Object o : server.data().getJSONArray(key)) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    @Test
    public void clickedAdReportsClickAndShowsReward() throws Exception {
        open("13800000002");
        AdRewardHelper.show(host, "1002");
        // Each SDK answers a load through a task posted to the main looper, so the ad is waited
        // for rather than read straight after show.
        TestSupport.waitFor(() -> RewardVideoAD.getShownAd() != null);
        RewardVideoAD.getShownAd().click();
        RewardVideoAD.getShownAd().close();
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("AdDialogFragment") != null);
        DialogFragment tip = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("AdDialogFragment");
        assertEquals("恭喜，您因点击广告获得10金币奖励", ((TextView) tip.getDialog().findViewById(R.id.tip)).getText().toString());
        // A click followed by a close records the click under the ad's type and credits coins; the
        // first profits entry for this uid reads 130.
        assertEquals("gdt_video_reward", records("adClicks", "1002").getJSONObject(0).getString("adType"));
        assertEquals(130, records("profits", "1002").getJSONObject(0).getIntValue("coin"));
        // The next request goes on with the provider after GDT.
        AdRewardHelper.show(host, "1002");
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
    }

    @Test
    public void failedProviderHandsOverInOrderUntilFiveRetries() throws Exception {
        open("13800000002");
        // One RewardVideoAD failure: the request moves on to DkAdManage, and neither of the other
        // two SDKs shows anything.
        failNext(1, 0, 0);
        AdRewardHelper.show(host, "1002");
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
        assertNull(RewardVideoAD.getShownAd());
        assertNull(TTAdSdk.getShownAd());

        // Six loads in the order Pangle, GDT, DianKe, twice, going on after DianKe: the sixth
        // may still serve.
        failNext(2, 1, 2);
        // Traced: TTAdSdk fails, RewardVideoAD fails, DkAdManage fails, TTAdSdk fails and
        // RewardVideoAD fails. DkAdManage then has no failure left and serves, so no failure toast
        // appears.
        AdRewardHelper.show(host, "1002");
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
        assertNull(TTAdSdk.getShownAd());
        assertNull(ShadowToast.getLatestToast());

        failNext(2, 2, 2);
        // With two failures queued for every SDK, all six loads in the same order fail. The
        // request gives up with the failure toast and no ad on screen.
        AdRewardHelper.show(host, "1002");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("加载失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(RewardVideoAD.getShownAd());
        assertNull(DkAdManage.getShownAd());
        assertNull(TTAdSdk.getShownAd());
    }

    @Test
    public void onlyAClickedAdIsReportedAndATaskGoesToTheTaskService() throws Exception {
        open("13800000002");
        // The third argument, 2, reappears as the type of the task record that the final
        // assertions read.
        AdRewardHelper.show(host, "1002", 2);
        TestSupport.waitFor(() -> RewardVideoAD.getShownAd() != null);
        RewardVideoAD.getShownAd().close();
        failNext(1, 0, 0);
        AdRewardHelper.show(host, "1002", 2);
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
        DkAdManage.getShownAd().close();
        failNext(1, 1, 0);
        AdRewardHelper.show(host, "1002", 2);
        TestSupport.waitFor(() -> TTAdSdk.getShownAd() != null);
        TTAdSdk.getShownAd().close();

        // After TTAdSdk the turn returns to RewardVideoAD, which fails, then DkAdManage, which
        // fails. TTAdSdk serves again, and this time its ad is clicked before closing.
        failNext(1, 1, 0);
        AdRewardHelper.show(host, "1002", 2);
        TestSupport.waitFor(() -> TTAdSdk.getShownAd() != null);
        TTAdSdk.getShownAd().click();
        TTAdSdk.getShownAd().close();
        TestSupport.waitFor(() -> records("taskRecords", "1002").size() > 0);
        JSONObject task = records("taskRecords", "1002").getJSONObject(0);
        assertEquals(2, task.getIntValue("type"));
        assertEquals("chuanshanjia_video_reward", task.getString("adType"));
        // A task click is reported to taskRecords alone: no adClicks entry and no reward dialog,
        // while this uid's profits entry reads 220.
        assertEquals(1, records("taskRecords", "1002").size());
        assertEquals(0, records("adClicks", "1002").size());
        assertEquals(220, records("profits", "1002").getJSONObject(0).getIntValue("coin"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AdDialogFragment"));
    }

    /** An ad screen in front whose ad is not filled in yet. */
    public static class AdScreen extends Activity {
        /**
         * Left null, so the activity in front has no ad attached when the DkAdManage ad appears.
         */
        Object mAdEntity;
    }

    @Test
    public void dianKeAdShownOverAnAdScreenWithoutItsAdYetIsStillReported() throws Exception {
        open("13800000002");
        // Built after the host, so AdScreen is the activity on top while the ad loads and shows.
        Robolectric.buildActivity(AdScreen.class).setup();
        failNext(1, 0, 0);
        AdRewardHelper.show(host, "1002");
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
        DkAdManage.getShownAd().click();
        DkAdManage.getShownAd().close();
        TestSupport.waitFor(() -> records("adClicks", "1002").size() > 0);
        assertEquals("dianke_video_reward", records("adClicks", "1002").getJSONObject(0).getString("adType"));
    }

    @Test
    public void refusedClickRewardShowsServerMessage() throws Exception {
        open("13800000003");
        failNext(1, 0, 0);
        AdRewardHelper.show(host, "1003");
        TestSupport.waitFor(() -> DkAdManage.getShownAd() != null);
        DkAdManage.getShownAd().click();
        DkAdManage.getShownAd().close();
        // The refusal arrives as a toast carrying the server's message, in place of the reward
        // dialog.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("广告点击奖励已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AdDialogFragment"));
        assertEquals(3, records("adClicks", "1003").size());
    }
}
