package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT (Tencent Ads) SDK, which is not served. Loading answers on the main thread
 * through the listener: it serves an ad, or fails while failures are pending (failNextLoads). The
 * shown ad (getShownAd) can be clicked and closed, as a user would.
 */
public class RewardVideoAD {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int pendingFailures;
    private static RewardVideoAD shownAd;

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean fail = pendingFailures > 0;
        if (fail) {
            pendingFailures--;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(new AdError(5004, "没有广告"));
                } else {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        shownAd = this;
        listener.onADShow();
        listener.onADExpose();
    }

    public void click() {
        listener.onADClick();
    }

    public void close() {
        shownAd = null;
        listener.onADClose();
    }

    /** The next count loads fail; 0 lets every load serve an ad. */
    public static void failNextLoads(int count) {
        pendingFailures = count;
        shownAd = null;
    }

    /** The ad on screen, or null. */
    public static RewardVideoAD getShownAd() {
        return shownAd;
    }
}
