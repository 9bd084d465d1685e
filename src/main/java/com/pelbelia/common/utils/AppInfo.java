/*
 * Reaches the application context held by AppContext and reads its resources, package name, string
 * arrays, colors and drawables through it, so callers need no context of their own.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.pelbelia.common.AppContext;

/**
 * The application's context and resources.
 */
public class AppInfo {

    public static Context getAppContext() {
        return AppContext.getInstance();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /**
     * An intent for the class, startable from any context.
     */
    public static Intent createIntent(Class<?> cls) {
        Intent intent = new Intent(getAppContext(), cls);
        // The application context is not an activity, and starting an activity from it without
        // NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        // ContextCompat picks the call that fits the device's API level.
        return ContextCompat.getColor(getAppContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getAppContext(), id);
    }
}
