/*
 * Wraps one ad SDK as a reward ad provider that the manager can pick in turn. On first load,
 * initAd builds one download listener and one ad manager, and later loads reuse them. The
 * listener's callbacks drive everything else: a load failure posts a retry to the manager, a click
 * sets a flag, showing the ad reads its title from the top activity, and a successful close after
 * a click reports the click. The title read at show time becomes the id that is sent with that
 * report.
 */
package com.pelbelia.video.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.ToolUtil;
import com.pelbelia.common.BaseApplication;
import com.pelbelia.common.utils.LogUtil;

import java.lang.reflect.Field;

public class DianKeRewardAd extends AbstractRewardAd {

    private DkAdManage adManage;
    private boolean initSuccess;
    private boolean clicked;
    private String adTitle;
    private DkAppDownloadListener downloadListener;

    public DianKeRewardAd(Context context, RewardAdManager manager) {
        super(context, manager);
    }

    // Reads the title of the shown ad from the top activity via reflection
    private String readAdTitle() {
        // Reads from whatever activity is on top when the ad is shown, so it only finds the title
        // while the ad's own activity is in front; no activity, missing or empty fields yield null.
        Activity activity = ((BaseApplication) manager.getActivity().getApplication()).getTopActivity();
        if (activity == null) {
            return null;
        }
        try {
            Field field = activity.getClass().getDeclaredField("mAdEntity");
            field.setAccessible(true);
            Object adEntity = field.get(activity);
            if (adEntity == null) {
                return null;
            }
            field = adEntity.getClass().getDeclaredField("mMainTitle");
            field.setAccessible(true);
            return (String) field.get(adEntity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Builds the listener and the ad manager only while they are still null, so calling this
     * before every load is cheap after the first time.
     */
    private void initAd() {
        if (downloadListener == null) {
            downloadListener = new DkAppDownloadListener() {
                @Override
                public void onLoadFail(String code, String detail) {
                    LogUtil.debug("TAG", "onLoadFail  msg =" + code);
                    // Posts the retry to the main thread instead of calling retryLoad directly, so
                    // the next provider starts there.
                    manager.postRetry();
                }

                @Override
                public void onClosed(String adType, boolean isSuccess, String msg, String taskType) {
                    // Both conditions must hold: a click on an ad that did not close successfully
                    // is not reported.
                    if (isSuccess && clicked) {
                        manager.reportClick(DianKeRewardAd.this);
                    }
                    LogUtil.debug("TAG", "onClosed  adType =" + adType + " isSucess =" + isSuccess + " msg =" + msg + " taskType =" + taskType);
                }

                /*
                 * 奖励验证完成
                 * */
                @Override
                public void onPlayed(String adType) {
                    LogUtil.debug("TAG", "onPlayed  adType =" + adType);
                }

                /*
                 * 广告展示
                 * */
                @Override
                public void onShow(String adType, String id) {
                    // Captured here because getAdId is only called later, when the close callback
                    // reports the click.
                    adTitle = readAdTitle();
                    LogUtil.debug("TAG", "onPlayed  adType =" + adType);
                }

                /*
                 * 安装完成
                 * */
                @Override
                public void onInstalled(String id, String adType) {
                    LogUtil.debug("TAG", "onInstalled  adType =" + adType + " pkgName=" + id);
                }

                /*
                 * 试玩成功
                 * */
                @Override
                public void onAwakened() {
                    LogUtil.debug("TAG", "【 试玩成功 】=");
                }

                /*
                 * 安装包下载完成
                 * */
                @Override
                public void onDownloadFinished(String id, String adType) {
                    LogUtil.debug("TAG", "onDownloadFinished  adType =" + adType + " pkgName=" + id);
                }

                /*
                 * 广告被点击
                 * */
                @Override
                public void onAdClick(String id, String adType) {
                    clicked = true;
                    LogUtil.debug("TAG", "onAdClick  adType =" + adType + " pkgName=" + id);
                }
            };
        }
        if (adManage == null) {
            // The boolean returned by the following call is kept in initSuccess. A failure only
            // shows a dialog and does not stop the ad manager from being created.
            f.l.d_2.a(true);
            long initStartMillis = System.currentTimeMillis();
            initSuccess = f.l.d_2.a(context, new f.l.a_2() {
                @Override
                public String getServerAddress() {
                    return "mazu.3g.qq.com";
                }
            });
            if (!initSuccess) {
                new AlertDialog.Builder(context).setTitle("dksdk提示")
                        .setMessage("dksdk初始化失败").setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            Log.v("demo", "TMSDK init spend =" + (System.currentTimeMillis() - initStartMillis));
            Log.v("demo", "init result =" + initSuccess);
            adManage = new DkAdManage(context, ToolUtil.getIMEI(context));
        }
    }

    @Override
    public boolean loadAd() {
        initAd();
        // Reset before every load so that a click on a previous ad cannot trigger a report for
        // this one.
        clicked = false;
        adManage.loadTmAdById("YOUR_AD_ID", 104, downloadListener);
        // Always returns true; a failure arrives later through onLoadFail. Unlike the other
        // providers, this one does not show the loading dialog.
        return true;
    }

    @Override
    public String getAdId() {
        // Without a title, the hash of a new Object is used, so two calls can give different ids.
        if (adTitle == null) {
            return String.valueOf(new Object().hashCode());
        }
        return adTitle;
    }

    @Override
    public String getAdType() {
        return "dianke_video_reward";
    }
}
