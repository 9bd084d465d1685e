package com.pelbelia.main.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelbelia.common.utils.AppInfo;

/**
 * JavaScript interface for information about the whole device.
 */
public class DeviceInterface {
    public static final String JS_INTERFACE_NAME = "device";
    private WebView webView;

    /**
     * The view is used only for its Context when the version methods query the package manager.
     * JavascriptInterface methods are called on a WebView background thread, not the UI thread.
     */
    public DeviceInterface(WebView webView) {
        this.webView = webView;
    }

    /**
     * Get the Android release version e.g. "4.1.2"
     *
     * @return Android version
     */
    @JavascriptInterface
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get the Android SDK version integer
     *
     * @return A Android SDK version integer
     */
    @JavascriptInterface
    public int getAndroidVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Get the app version name e.g. "2.5"
     *
     * @return The app version
     */
    @JavascriptInterface
    public String getAppVersion() {
        // The page gets null if the package lookup fails.
        Context context = webView.getContext();

        String value = null;
        try {
            value = context.getPackageManager().getPackageInfo(AppInfo.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignoring
        }

        return value;
    }

    /**
     * Get the app version code as a long value
     *
     * @return The app version code as long
     */
    @JavascriptInterface
    public long getAppVersionInt() {
        // The page gets 0 if the lookup fails. versionCode is an int widened to long.
        Context context = webView.getContext();

        long value = 0;
        try {
            value = context.getPackageManager().getPackageInfo(AppInfo.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignoring
        }

        return value;
    }


}
