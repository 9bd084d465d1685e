/*
 * Keeps string settings such as uid, token and user info in one private preferences file named
 * SharedPreferences.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings.
 */
public class SpUtil {

    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String USER_INFO = "userInfo";

    private static final SpUtil sInstance = new SpUtil();

    public static SpUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        return AppInfo.getAppContext().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return sp().getString(key, "");
    }

    public void setString(String key, String value) {
        // apply saves in the background, but the new value can be read back at once.
        sp().edit().putString(key, value).apply();
    }
}
