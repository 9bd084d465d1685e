package com.pelbelia.common.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelbelia.common.AppContext;
import com.pelbelia.common.utils.DialogHelper;

/**
 * The loading dialog over the screen in front, and the app's settings from the manifest's
 * application meta-data.
 */
public class LoadingManager {

    private static final LoadingManager sInstance = new LoadingManager();

    private Dialog mDialog;

    public static LoadingManager getInstance() {
        return sInstance;
    }

    /**
     * Shows the loading dialog over the activity in front; nothing when no activity is open.
     */
    public void show() {
        // Any earlier dialog is closed first, so at most one is held.
        dismiss();
        Activity activity = AppContext.getInstance().getTopActivity();
        // A finishing activity gets no new dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog belongs to that activity's window.
        mDialog = DialogHelper.createLoadingDialog(activity, "加载中");
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so a later dismiss does nothing.
        mDialog = null;
    }

    /**
     * The meta-data value of the key in the manifest's application, or null.
     */
    public String getValue(String key) {
        AppContext app = AppContext.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getApplicationInfo().packageName, PackageManager.GET_META_DATA);
            // A missing key returns null rather than "null", which is what valueOf would give for
            // it.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // Numbers and booleans come back as their text, for example 5 as "5".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
