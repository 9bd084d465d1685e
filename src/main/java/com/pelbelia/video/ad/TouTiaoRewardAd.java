/*
 * Wraps a reward video SDK as one provider in the manager's rotation. loadAd shows the loading
 * dialog, resets the per-load flags, builds the ad slot and listener once, and requests a video.
 * When the ad loads, the listener stores it and its id and attaches playback and download
 * listeners. When the video is cached, it plays the ad, drops the reference and closes the dialog.
 * A click is reported on close only if the video played to the end and its bar was clicked. An
 * error closes the dialog and makes the manager try the next provider.
 */
package com.pelbelia.video.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelbelia.common.utils.TTAdManagerHolder;
import com.pelbelia.common.utils.LogUtil;

import java.lang.reflect.Field;

public class TouTiaoRewardAd extends AbstractRewardAd {

    private AdSlot adSlot;
    private TTAdNative.RewardVideoAdListener adListener;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set by the bar click and reset by each loadAd; it is half of the condition for reporting.
     */
    private boolean barClicked;
    /**
     * Set by video completion and reset in prepareAd, so every load starts false.
     */
    private boolean videoCompleted;
    /**
     * Not cleared between loads, so if extraction fails it keeps the previous ad's id.
     */
    private String adId;

    public TouTiaoRewardAd(Context context, RewardAdManager manager) {
        super(context, manager);
    }

    @Override
    public boolean loadAd() {
        manager.showDialog();
        prepareAd(context, manager.getUserId());
        // Reset after prepareAd and before the request, so a click on an earlier ad is not
        // counted.
        barClicked = false;
        TTAdManagerHolder.get().createAdNative(context).loadRewardVideoAd(adSlot, adListener);
        return true;
    }

    /**
     * Clearing rewardVideoAd here stops a cached callback from playing an ad left over from an
     * earlier load.
     */
    private void prepareAd(Context context, final String userId) {
        videoCompleted = false;
        rewardVideoAd = null;
        TTAdManagerHolder.init(context);
        TTAdManagerHolder.get().createAdNative(context);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // The slot is built only on the first call, so it keeps that call's user id. The width
        // 1080 and height 1920 are the accepted image size.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId("YOUR_CODE_ID")
                    .setSupportDeepLink(true)
                    //实际宽高
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(50)  //奖励的数量
                    //用户id
                    .setUserID(userId)
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(1) //期望视频的播放方向
                    .build();
        }
        if (adListener == null) {
            adListener = new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.error("DEBUG", "code:" + code + ", message:" + message);
                    manager.dismissDialog();
                    // Calls retryLoad directly, which moves the rotation on to the next provider
                    // and counts one retry.
                    manager.retryLoad();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The id is taken before the ad is stored, so it is ready when onAdClose
                    // reports a click.
                    adId = extractAdId(ad);
                    rewardVideoAd = ad;
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            barClicked = true;
                        }

                        @Override
                        public void onAdClose() {
                            // Both a finished video and a bar click are required; for example, a
                            // user who clicks and then skips early is not reported.
                            if (videoCompleted && barClicked) {
                                manager.reportClick(TouTiaoRewardAd.this);
                            }
                        }

                        //视频播放完成回调
                        @Override
                        public void onVideoComplete() {
                            videoCompleted = true;
                        }

                        @Override
                        public void onVideoError() {

                        }

                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    // The ad is shown in the manager's activity, not in the context this provider
                    // holds. Setting the field to null afterwards makes a repeated cached callback
                    // do nothing.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showRewardVideoAd(manager.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        rewardVideoAd = null;
                        manager.dismissDialog();
                    }
                }
            };
        }
    }

    @Override
    public String getAdId() {
        if (adId == null) {
            // Falls back to this provider's own hashCode, which stays the same across calls on the
            // same instance.
            return String.valueOf(hashCode());
        }
        return adId;
    }

    // Reads the ad id from the SDK's internal fields via reflection
    private String extractAdId(TTRewardVideoAd ttRewardVideoAd) {
        // Reads a string through a chain of two private fields; either missing field or blocked
        // access gives null.
        try {
            Field field = ttRewardVideoAd.getClass().getDeclaredField("b");
            field.setAccessible(true);
            Object object = field.get(ttRewardVideoAd);
            field = object.getClass().getDeclaredField("h");
            field.setAccessible(true);
            return (String) field.get(object);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public String getAdType() {
        return "chuanshanjia_video_reward";
    }
}
