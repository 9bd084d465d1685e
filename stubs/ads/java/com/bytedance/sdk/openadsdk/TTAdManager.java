package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: the SDK's manager. Loading answers on the main
 * thread through the listener: it serves an ad, or fails while TTAdSdk has failures pending.
 */
public class TTAdManager {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
                final boolean fail = TTAdSdk.pendingFailures > 0;
                if (fail) {
                    TTAdSdk.pendingFailures--;
                }
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fail) {
                            listener.onError(20001, "没有广告");
                        } else {
                            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                            listener.onRewardVideoCached();
                        }
                    }
                });
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
