/*
 * Shows a short toast on the application context, from text or a string resource.
 */
package com.pelbelia.common.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppInfo.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(ResUtil.getString(resId));
    }
}
