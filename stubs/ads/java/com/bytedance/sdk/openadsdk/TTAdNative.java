package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: loads ads.
 */
public interface TTAdNative {

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
