package com.pelbelia.common.utils;

import com.pelbelia.main.activity.UserHomeActivity;

/**
 * Opens the app's screens that many places lead to.
 */
public class NavUtil {

    /**
     * Opens the user page of uid.
     */
    public static void openUserPage(String uid) {
        AppInfo.getAppContext().startActivity(AppInfo.createIntent(UserHomeActivity.class).putExtra(UserHomeActivity.UID, uid));
    }
}
