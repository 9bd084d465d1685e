package com.pelbelia.common.utils;

import android.content.Intent;

/**
 * Opens the app's screens that many places lead to.
 */
public class NavUtil {

    /**
     * Opens the user page of uid: UserHomeActivity, which reads the uid under "uid".
     */
    public static void openUserPage(String uid) {
        Intent intent = new Intent().setClassName(AppInfo.getAppContext(), "com.pelbelia.main.activity.UserHomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInfo.getAppContext().startActivity(intent.putExtra("uid", uid));
    }
}
