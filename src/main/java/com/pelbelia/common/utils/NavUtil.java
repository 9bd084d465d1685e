package com.pelbelia.common.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens that several modules lead to.
 */
public class NavUtil {

    /**
     * The profit and withdraw page, started from the application's context. The app has no
     * interceptors, so the route skips them (ARouter finds its interceptor service only in a
     * dex-scanned build).
     */
    public static void forwardCashOut() {
        ARouter.getInstance().build("/main/MyProfitActivity").greenChannel().navigation(AppInfo.getAppContext());
    }
}
