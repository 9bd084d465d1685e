/*
 * Exposes navigation actions to page JavaScript under the name "router". Each bridge method takes
 * a JSON string and either opens a native screen, posts a MainPageSle page event through EventBus,
 * or proxies an HTTP request. Bridge calls arrive on a WebView background thread, so several
 * methods hop to the UI thread with runOnUiThread after casting the WebView's context to Activity.
 * nativeAjax returns at once and later calls back into the page with evaluateJavascript.
 */
package com.pelbelia.main.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.JsonUtils;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.bean.MainPageSle;
import com.pelbelia.common.utils.DialogHelper;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.MainWebViewActivity;
import com.pelbelia.main.activity.RecentlyMoneyActivity;
import com.pelbelia.main.activity.SharePrenticeActivity;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.ad.AdRewardHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RouterInterface {
    public static final String JS_INTERFACE_NAME = "router";
    private static final String TAG = "RouterInterface";
    /**
     * Source of the hosting Activity for most methods, through a cast of its context, and target
     * of the nativeAjax callbacks.
     */
    private WebView webView;
    /**
     * get() may return null once the Context is collected; toInvite and toHome then do nothing,
     * because null fails their instanceof check.
     */
    private WeakReference<Context> mContextWeakReference;

    public RouterInterface(WebView webView, Context context) {
        this.webView = webView;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    @JavascriptInterface
    public String openWeb(String params) {
        // Reads the "url" field of params and opens it in a new MainWebViewActivity.
        Context context = webView.getContext();
        JSONObject paramJson = JsonUtils.parseObject(params);
        String url = JsonUtils.getString(paramJson, "url");
        MainWebViewActivity.start(context, url);
        return JsonUtils.toJsonString(null);
    }

    // 会员中心
    @JavascriptInterface
    public void toVipCentre(String params) {
        Context context = mContextWeakReference.get();
        MainWebViewActivity.start(context, AppUrls.VIP_CENTRE, "会员中心");
    }

    @JavascriptInterface
    public void toContribute(String params) {
        // Opens RecentlyMoneyActivity with "Type" set to TYPE_CONTRIBUTE, started directly from
        // the bridge thread.
        Activity activity = (Activity) webView.getContext();
        Bundle bundle =new Bundle();
        bundle.putInt("Type", RecentlyMoneyActivity.TYPE_CONTRIBUTE);
        RecentlyMoneyActivity.start(activity,bundle);
    }

    // 邀请页面
    @JavascriptInterface
    public void toInvite(String params) {
        Context context = mContextWeakReference.get();
        // Runs only while the weak context is still an Activity: that Activity is finished and
        // MainPageSle(1) is posted for subscribers to select page 1.
        if(context instanceof Activity){
            ((Activity)context).finish();
            EventBus.getDefault().post(new MainPageSle(1));
        }
    }

    // 首页
    @JavascriptInterface
    public void toHome(String params) {
        Context context = mContextWeakReference.get();
        if(context instanceof Activity){
            ((Activity)context).finish();
            EventBus.getDefault().post(new MainPageSle(0));
        }
    }

    // 首页
    @JavascriptInterface
    public void toHomeVideo(String params) {
        // Unlike toHome, posts the page-0 event without finishing any Activity.
        EventBus.getDefault().post(new MainPageSle(0));
    }

    @JavascriptInterface
    public int doTask(String params){
        JSONObject json = JsonUtils.parseObject(params);
        // taskType is read on the bridge thread and captured by the lambda. The method returns 0
        // before the user answers, and the ad is shown only if the dialog is confirmed.
        int type = JsonUtils.getInt(json, "taskType");
        Activity activity = (Activity) webView.getContext();
        activity.runOnUiThread(() -> DialogHelper.confirm(activity, "看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", true, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirmClick(Dialog dialog, String text) {
                // Reads the current user's id from AppContext when confirm is tapped, so a user
                // bean must be present then.
                AdRewardHelper.show(activity, AppContext.getInstance().getUserBean().getId(), type);
            }
        }));
        return 0;
    }

    @JavascriptInterface
    public int login(String params) {
        Activity activity = (Activity) webView.getContext();
        activity.runOnUiThread(() -> LoginActivity.start(activity));
        return 0;
    }

    @JavascriptInterface
    public int withdraw(String params) {
        Bundle bundle = new Bundle();
        // When params parse, every field is copied into the bundle; "cash" is then put as a
        // double, overwriting whatever fillBundle stored under that key.
        JSONObject paramJson = JsonUtils.parseObject(params);
        if (paramJson != null) {
            JsonUtils.fillBundle(paramJson, bundle);
        }
        bundle.putDouble("cash", JsonUtils.getDouble(paramJson, "cash"));
        ((Activity) webView.getContext()).runOnUiThread(() -> ARouter.getInstance().build("/main/MyProfitActivity").with(bundle).navigation());
        return 0;
    }

    @JavascriptInterface
    public int invite(String params) {
        Activity activity = (Activity) webView.getContext();
        activity.runOnUiThread(() -> MainWebViewActivity.start(activity, AppUrls.INVITE));
        return 0;
    }

    @JavascriptInterface
    public int continueBack(String params) {
        // Casts straight to MainActivity, so this works only when the WebView is hosted in
        // MainActivity; any other host makes the cast throw ClassCastException.
        MainActivity activity = (MainActivity) webView.getContext();
        activity.runOnUiThread(() -> activity.continueBack());
        return 0;
    }

    /**
     * native的AJAX交互方式
     * @param param
     * @return
     */
    @JavascriptInterface
    public String nativeAjax(String param){
        //数据解析
        JSONObject json = JsonUtils.parseObject(param);
        // The nested "param" object describes the request, while "object" and "method" in the
        // outer JSON name the page function that receives the answer.
        JSONObject  attr = JsonUtils.getJsonObject(json, "param");
        MainHttpUtil.nativeAjax(attr, new MainHttpUtil.AjaxCallBack(){
            @Override
            public void onFail(String reason) {
                // A failure becomes a success-shaped payload with ret 500, the reason as msg and
                // an empty data object, so the page gets one callback format either way.
                JSONObject jsonObject = JsonUtils.createObject();
                JsonUtils.put(jsonObject, "ret", 500);
                JsonUtils.put(jsonObject, "msg", reason);
                JsonUtils.put(jsonObject, "data", JsonUtils.createObject());
                onSuccess(jsonObject);
            }

            //数据返回，进行回调
            @Override
            public void onSuccess(JSONObject data) {
                // With object "page" and method "onData", this builds
                // page.onData({...,"data":{...}}): the original request JSON plus "data" is passed
                // as the only argument.
                String callName = JsonUtils.getString(json, "object");
                callName += "." + JsonUtils.getString(json, "method");
                callName += "(";
                JsonUtils.put(json, "data", data);
                callName += JsonUtils.toJsonString(json);
                callName += ")";
                webView.evaluateJavascript(callName, null);
            }
        });
        //直接返回一个空对象
        return JsonUtils.toJsonString(JsonUtils.createObject());
    }

    @JavascriptInterface
    public void toShareImg(String param){
    	SharePrenticeActivity.start((Activity) webView.getContext());
    }


}
