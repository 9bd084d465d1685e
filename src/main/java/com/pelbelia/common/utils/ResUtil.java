/*
 * Reads a string resource through the application's resources.
 */
package com.pelbelia.common.utils;

public class ResUtil {

    public static String getString(int resId) {
        return AppInfo.getResources().getString(resId);
    }
}
