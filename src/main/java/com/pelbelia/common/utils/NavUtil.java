package com.pelbelia.common.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens that several modules lead to.
 */
public class NavUtil {

    /**
     * The profit and withdraw page.
     */
    public static void forwardCashOut() {
        ARouter.getInstance().build("/main/MyProfitActivity").navigation();
    }
}
