/*
 * Rotates between three ad providers to get a reward video shown, and reports clicks to the
 * server. startLoading sets the task type and loads from the current provider. A provider that
 * fails calls retryLoad or postRetry, which moves on to the next provider until five retries are
 * used up. Providers share this object's loading dialog and activity. When a provider's ad closes
 * after a click, it calls reportClick, which either completes a task or claims a click reward that
 * is shown in a dialog.
 */
package com.pelbelia.video.ad;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.DialogHelper;
import com.pelbelia.video.dialog.AdDialogFragment;
import com.pelbelia.video.http.VideoHttpUtil;

/**
 * 观看视频获得金币奖励
 */
public class RewardAdManager {

    private Context appContext;
    private Activity activity;
    private Activity dialogActivity;
    private String userId;
    private Dialog loadingDialog;

    /**
     * Positive values send clicks to the task endpoint; zero or less send them to the click reward
     * endpoint.
     */
    private int taskType;

    private int retryCount;
    private RewardAd[] adProviders;
    private int providerIndex;

    public RewardAdManager(Activity activity, String userId) {

        this.activity = activity;
        appContext = activity.getApplicationContext();
        this.userId = userId;
    }

    /**
     * The first provider receives the application context, while the other two receive the
     * activity.
     */
    private void initProviders() {
        if (adProviders == null) {
            adProviders = new RewardAd[]{
                    new GdtRewardAd(appContext, this),
                    new DianKeRewardAd(activity, this),
                    new TouTiaoRewardAd(activity, this)};
            // The index is not reset by later calls, so a new startLoading continues the rotation
            // where the last one stopped.
            providerIndex = 0;
        }
    }

    private void nextProvider() {
        providerIndex++;
        if (providerIndex >= adProviders.length) {
            providerIndex = 0;
        }
    }

    public void startLoading(int taskType) {
        this.taskType = taskType;
        retryCount = 0;
        loadNextAd();
    }

    public String getUserId() {
        return userId;
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Advances the index before loading, so a retry triggered by this load goes to the next
     * provider. For example, starting at 0 gives the order 0, 1, 2, 0, and so on.
     */
    protected void loadNextAd() {
        initProviders();
        RewardAd adProvider = adProviders[providerIndex];
        nextProvider();
        //如果广告加载失败，调用retryLoad()加载下一个
        adProvider.loadAd();
    }

    /**
     * Because startLoading resets the count to 0, one request makes at most six load attempts: the
     * first load plus five retries. The sixth failure shows a toast instead.
     */
    void retryLoad() {
        retryCount++;
        if (retryCount > 5) {
            ToastUtil.show("加载失败, 请稍后重试");
        } else {
            loadNextAd();
        }
    }

    void postRetry() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                retryLoad();
            }
        });
    }

    /**
     * Does nothing while the dialog is already showing. A new dialog is only built when none
     * exists or the stored activity differs from the one it was made for.
     */
    public void showDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null || dialogActivity != activity) {
            dialogActivity = activity;
            loadingDialog = DialogHelper.createLoadingDialog(dialogActivity);
        }
        loadingDialog.show();
    }

    /*
     * 广告点击事件
     * */
    public void reportClick(RewardAd adProvider) {
        reportAd(activity, adProvider.getAdId(), adProvider.getAdType());
    }

    private void reportAd(Context context, String adId, String adType) {
        if (taskType > 0) {
            VideoHttpUtil.doTask(adId, adType, taskType, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    LogUtil.debug("RewardAdManager", String.format("onSuccess(), code:%d, msg: %s", code, msg));
                }
            });
        } else {
            VideoHttpUtil.clickAd(adId, adType, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The reward amount is read from the first info entry as JSON. Any other
                    // outcome shows the server message as a toast.
                    if (code == 0 && info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        showRewardTip(context, "恭喜，您因点击广告获得" + obj.getString("reward") + "金币奖励");
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }

    /**
     * Context must be an AbsActivity. The dialog is skipped when that activity is destroyed or
     * finishing, since a fragment cannot be shown there.
     */
    public static void showRewardTip(Context context, String message) {
        AdDialogFragment dialogFragment = new AdDialogFragment();
        Bundle args = new Bundle();
        args.putString("videoAdTip", message);
        AbsActivity activity = (AbsActivity) context;
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "AdDialogFragment");
    }

    public Activity getActivity() {
        return activity;
    }
}
