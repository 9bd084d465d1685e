package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the DianKe ad SDK, which is not served: the device id it asks for.
 */
public class ToolUtil {

    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
