package com.pelbelia.common.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle SDK's manager; the SDK is set up on the first init.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Throws until init has run once.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new IllegalStateException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_TT_APP_ID").build());
            // This is set only after TTAdSdk.init returns, so an init that throws is tried again
            // on the next call.
            sInit = true;
        }
    }
}
