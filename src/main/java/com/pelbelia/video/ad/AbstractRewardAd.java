/*
 * Base for the reward ad providers: keeps the manager they report back to and the context their
 * SDK uses.
 */
package com.pelbelia.video.ad;

import android.content.Context;

public abstract class AbstractRewardAd implements RewardAd {

    protected RewardAdManager manager;
    protected Context context;

    public AbstractRewardAd(Context context, RewardAdManager manager) {
        this.manager = manager;
        this.context = context;
    }
}
