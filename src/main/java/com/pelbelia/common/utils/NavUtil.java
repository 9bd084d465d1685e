package com.pelbelia.common.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelia.main.activity.UserHomeActivity;

/**
 * Opens the app's screens that many places lead to.
 */
public class NavUtil {

    /**
     * Opens the user page of uid.
     */
    public static void openUserPage(String uid) {
        // This starts from the application context, so the caller needs no activity; createIntent
        // adds the new-task flag that this requires.
        AppInfo.getAppContext().startActivity(AppInfo.createIntent(UserHomeActivity.class).putExtra(UserHomeActivity.UID, uid));
    }

    /**
     * The profit and withdraw page, started from the application's context. The app has no
     * interceptors, so the route skips them.
     */
    public static void forwardCashOut() {
        ARouter.getInstance().build("/main/MyProfitActivity").greenChannel().navigation(AppInfo.getAppContext());
    }
}
