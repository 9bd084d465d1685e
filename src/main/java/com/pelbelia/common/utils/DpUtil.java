/*
 * Converts dp to pixels with rounding; 1 dp at density 1.5 gives 1.5 + 0.5 = 2.
 */
package com.pelbelia.common.utils;

public class DpUtil {

    public static int dp2px(int dp) {
        return (int) (dp * AppInfo.getResources().getDisplayMetrics().density + 0.5f);
    }
}
