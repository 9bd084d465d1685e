package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: a loaded rewarded video. Once shown it can be
 * clicked and closed, as a user would; closing plays the video to its end first.
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        TTAdSdk.shownAd = this;
        interactionListener.onAdShow();
    }

    public void click() {
        interactionListener.onAdVideoBarClick();
    }

    public void close() {
        TTAdSdk.shownAd = null;
        interactionListener.onVideoComplete();
        interactionListener.onAdClose();
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
