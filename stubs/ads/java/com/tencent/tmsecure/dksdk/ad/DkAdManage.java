package com.tencent.tmsecure.dksdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;

/**
 * Stand-in for the DianKe ad SDK, which is not served. Loading answers on the main thread through the
 * listener: it shows an ad at once, or fails while failures are pending (failNextLoads). The shown
 * ad (getShownAd) can be clicked and closed, as a user would; closing plays the video to its end.
 */
public class DkAdManage {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int pendingFailures;
    private static DkAdManage shownAd;

    private DkAppDownloadListener listener;
    private String adId;
    private String adType;

    public DkAdManage(Context context, String imei) {
    }

    public void loadTmAdById(final String id, final int type, final DkAppDownloadListener listener) {
        final boolean fail = pendingFailures > 0;
        if (fail) {
            pendingFailures--;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onLoadFail("-1", "没有广告");
                    return;
                }
                DkAdManage.this.listener = listener;
                adId = id;
                adType = String.valueOf(type);
                shownAd = DkAdManage.this;
                listener.onShow(adType, adId);
            }
        });
    }

    public void click() {
        listener.onAdClick(adId, adType);
    }

    public void close() {
        shownAd = null;
        listener.onPlayed(adType);
        listener.onClosed(adType, true, "", "");
    }

    /** The next count loads fail; 0 lets every load show an ad. */
    public static void failNextLoads(int count) {
        pendingFailures = count;
        shownAd = null;
    }

    /** The ad on screen, or null. */
    public static DkAdManage getShownAd() {
        return shownAd;
    }
}
