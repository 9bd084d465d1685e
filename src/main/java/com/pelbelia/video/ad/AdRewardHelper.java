package com.pelbelia.video.ad;

import android.app.Activity;

/**
 * Shows a rewarded video ad for the user; a click on it is reported for the task type, or as a
 * plain ad click when there is none.
 */
public class AdRewardHelper {

    public static void show(Activity activity, String uid) {
        show(activity, uid, 0);
    }

    public static void show(Activity activity, String uid, int taskType) {
        new RewardAdManager(activity, uid).startLoading(taskType);
    }
}
