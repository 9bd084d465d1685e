package com.pelbelia.video.ad;

import android.app.Activity;

/**
 * Shows a rewarded video ad for the user; a click on it is reported for the task type, or as a
 * plain ad click when there is none.
 */
public class AdRewardHelper {

    // Kept while requests come from the same activity, so the provider rotation carries on from
    // request to request; another activity gets a manager of its own.
    private static RewardAdManager manager;

    public static void show(Activity activity, String uid) {
        // Task type 0 is what this overload passes when the caller gives no task type.
        show(activity, uid, 0);
    }

    public static void show(Activity activity, String uid, int taskType) {
        // Compared by reference, so a new instance of the same activity class also gets a new
        // manager.
        if (manager == null || manager.getActivity() != activity) {
            manager = new RewardAdManager(activity, uid);
        }
        manager.startLoading(taskType);
    }
}
