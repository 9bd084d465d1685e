/*
 * pay picks the order service by payId, sends the pairs of extendsParam to it under the tag
 * getPayOrder, and on code 0 hands info[0] to aliPay or wxPay. Alipay builds and signs the order
 * here and runs PayTask on its own thread. WeChat sends a PayReq and parks this helper in the
 * static sWxPaying until onWxPayResult arrives. Results reach mCallback as success or fail on the
 * main thread. release detaches the helper so later answers reach nobody.
 */
package com.pelbelia.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.StringUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Third-party payment ("ali" or "wx"): asks the server for an order through the order service set
 * for the method, then hands the order to the payment SDK. Alipay answers from PayTask; WeChat
 * answers in WXPayEntryActivity, which passes it to onWxPayResult. The end reaches the PayCallback.
 */
public class PayHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** The helper whose WeChat payment waits for its answer. */
    private static PayHelper sWxPaying;

    private Activity mActivity;
    private PayCallback mCallback;
    private String mAliOrderApi;
    private String mWxOrderApi;
    private String mNotifyUrl;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliKey;
    private String mWxAppId;

    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(PayCallback callback) {
        mCallback = callback;
    }

    public void setAliOrderApi(String aliOrderApi) {
        mAliOrderApi = aliOrderApi;
    }

    public void setWxOrderApi(String wxOrderApi) {
        mWxOrderApi = wxOrderApi;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliKey(String aliKey) {
        mAliKey = aliKey;
    }

    public void setWxAppId(String wxAppId) {
        mWxAppId = wxAppId;
    }

    /**
     * Pays money through the method payId; extendsParam ("&key=value...") goes with the order
     * request.
     */
    public void pay(String payId, final String money, final String subject, String extendsParam) {
        final boolean ali = "ali".equals(payId);
        // Any payId other than ali or wx leaves orderApi null and fails at once, and so does an
        // unset order service.
        String orderApi = ali ? mAliOrderApi : ("wx".equals(payId) ? mWxOrderApi : null);
        if (TextUtils.isEmpty(orderApi) || mActivity == null) {
            fail();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // extendsParam must be non-null. For &touid=5&liveid=7 the split gives an empty piece,
        // skipped because it has no '=', then touid→5 and liveid→7. A value keeps any later '=',
        // and a piece starting with '=' is dropped.
        for (String pair : extendsParam.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        HttpClient.get(orderApi, params, "getPayOrder", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array fails. WeChat needs the whole order
                // object; Alipay needs only its orderid.
                if (code != 0 || info.length == 0 || mActivity == null) {
                    fail();
                } else if (ali) {
                    aliPay(JSON.parseObject(info[0]).getString("orderid"), money, subject);
                } else {
                    wxPay(JSON.parseObject(info[0]));
                }
            }

            @Override
            public void onError() {
                fail();
            }
        });
    }

    private void aliPay(String orderId, String money, String subject) {
        String order = StringUtil.concat("partner=\"", mAliPartner, "\"&seller_id=\"", mAliSellerId,
                "\"&out_trade_no=\"", orderId, "\"&subject=\"", subject, "\"&total_fee=\"", money,
                "\"&notify_url=\"", mNotifyUrl, "\"");
        // The sign is the MD5 hex of the order text followed by mAliKey. sign and sign_type come
        // after the signed part, so the sign covers only the fields before them.
        final String orderInfo = StringUtil.concat(order, "&sign=\"", md5(order + mAliKey), "\"&sign_type=\"MD5\"");
        final PayTask task = new PayTask(mActivity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes, so it runs on a plain thread. Only a
                // resultStatus of 9000 counts as paid. The result is posted to HANDLER so success
                // or fail runs on the main thread.
                final boolean paid = "9000".equals(task.payV2(orderInfo, true).get("resultStatus"));
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            success();
                        } else {
                            fail();
                        }
                    }
                });
            }
        }).start();
    }

    private void wxPay(JSONObject order) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mWxAppId);
        api.registerApp(mWxAppId);
        PayReq req = new PayReq();
        req.appId = mWxAppId;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // Set before sendReq because the answer arrives later through onWxPayResult; a second
        // WeChat payment by any helper replaces the one waiting.
        sWxPaying = this;
        // sendReq is false when WeChat is not there to take the payment.
        if (!api.sendReq(req)) {
            sWxPaying = null;
            fail();
        }
    }

    /**
     * WeChat's answer to the payment sent last; errCode 0 is paid.
     */
    public static void onWxPayResult(int errCode) {
        // Cleared before reporting, so a repeated answer finds null and is ignored.
        PayHelper helper = sWxPaying;
        sWxPaying = null;
        if (helper == null) {
            return;
        }
        if (errCode == 0) {
            helper.success();
        } else {
            helper.fail();
        }
    }

    private void success() {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    private void fail() {
        if (mCallback != null) {
            mCallback.onFail();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as positive and %032x pads with leading zeros, so
            // a digest that starts with a zero byte still gives 32 hex digits. On any exception
            // the sign is empty.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Drops the order request on its way and the answers still to come.
     */
    public void release() {
        // The tag is shared by every PayHelper, so this also drops the pending order answer of any
        // other helper.
        HttpClient.cancel("getPayOrder");
        if (sWxPaying == this) {
            sWxPaying = null;
        }
        // With the callback cleared, an Alipay thread still running ends without reporting.
        mCallback = null;
        mActivity = null;
    }
}
