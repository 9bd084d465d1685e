package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served): no payment is made. Every order
 * ends unpaid (resultStatus 6001, cancelled by the user) unless a test's own call to setPaid(true)
 * makes it paid (9000).
 */
public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * Unlike Alipay's payV2, shows no payment screen and ignores isShowPayLoading.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPaid ? "9000" : "6001");
        result.put("memo", sPaid ? "" : "用户中途取消");
        result.put("result", sPaid ? orderInfo : "");
        return result;
    }
}
