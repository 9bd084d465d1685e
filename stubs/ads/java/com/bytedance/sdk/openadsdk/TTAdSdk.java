package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: set-up and the manager; a test can make the next
 * loads fail and find the ad on screen.
 */
public class TTAdSdk {

    static int pendingFailures;
    static TTRewardVideoAd shownAd;
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager();
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** The next count loads fail; 0 lets every load serve an ad. */
    public static void failNextLoads(int count) {
        pendingFailures = count;
        shownAd = null;
    }

    /** The ad on screen, or null. */
    public static TTRewardVideoAd getShownAd() {
        return shownAd;
    }
}
