/*
 * Wraps a reward video SDK as one provider in the manager's rotation. loadAd shows the manager's
 * loading dialog, builds the listener and the video ad once, and then asks the SDK to load. Once
 * the video is cached, the listener stores text read from the SDK's internals, closes the dialog
 * and plays the ad. On error, it closes the dialog and makes the manager try the next provider. A
 * click followed by a close reports the click, with that stored text as the ad id.
 */
package com.pelbelia.video.ad;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.pelbelia.common.utils.LogUtil;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class GdtRewardAd extends AbstractRewardAd {

    private RewardVideoAD rewardVideoAd;
    private boolean clicked;
    private RewardVideoADListener adListener;

    private String adText;

    public GdtRewardAd(Context context, RewardAdManager manager) {
        super(context, manager);
    }

    /**
     * The listener must exist before the video ad is built, because the ad receives it in its
     * constructor; both are created only once.
     */
    private void initAd() {
        if (adListener == null) {
            adListener = new RewardVideoADListener() {
                @Override
                public void onADShow() {
                }

                @Override
                public void onADLoad() {


                }


                @Override
                public void onVideoCached() {
                    // Read before showAD so the text is already there when onADClose reports a
                    // click.
                    adText = extractAdText(rewardVideoAd);
                    manager.dismissDialog();
                    rewardVideoAd.showAD();
                }

                @Override
                public void onError(AdError error) {
                    LogUtil.debug("DEBUG", error.getErrorMsg());
                    manager.dismissDialog();
                    // Called directly on this callback, which advances the manager to its next
                    // provider and counts one retry.
                    manager.retryLoad();
                }

                @Override
                public void onADExpose() {

                }

                @Override
                public void onADClose() {
                    // clicked is reset by each loadAd, so only a click on the current ad is
                    // reported.
                    if (clicked) {
                        manager.reportClick(GdtRewardAd.this);
                    }
                }

                @Override
                public void onADClick() {
                    clicked = true;
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onReward() {

                }
            };
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", adListener);
        }
    }

    @Override
    public boolean loadAd() {
        manager.showDialog();
        initAd();
        clicked = false;
        rewardVideoAd.loadAD();
        return true;
    }

    @Override
    public String getAdId() {
        // The fallback hash comes from a new Object on each call, so it is not stable between
        // calls.
        return adText == null ? String.valueOf(new Object().hashCode()) : adText;
    }

    // Reads the ad text from the SDK's internal fields via reflection
    private String extractAdText(RewardVideoAD rewardVideoAd) {
        // Follows a chain of three private fields down to a JSONObject. optString returns an empty
        // string rather than null when "txt" is absent, so getAdId then returns that empty string
        // and not the hash. Any caught reflection failure is logged and yields null.
        try {
            Field field = rewardVideoAd.getClass().getDeclaredField("c");
            field.setAccessible(true);
            Object object = field.get(rewardVideoAd);
            field = object.getClass().getDeclaredField("a");
            field.setAccessible(true);
            object = field.get(object);
            field = object.getClass().getDeclaredField("g");
            field.setAccessible(true);
            JSONObject jsonObject = (JSONObject) field.get(object);
            return jsonObject.optString("txt");
        } catch (NoSuchFieldException e) {
            Log.e("DEBUG", "", e);
        } catch (IllegalAccessException e) {
            Log.e("DEBUG", "", e);
        } catch (IllegalArgumentException e) {
            Log.e("DEBUG", "", e);
        }
        return null;
    }

    @Override
    public String getAdType() {
        return "gdt_video_reward";
    }
}
