package com.tencent.tmsecure.dksdk.util;

/**
 * Stand-in for the DianKe ad SDK, which is not served: the callbacks of a loaded ad.
 */
public interface DkAppDownloadListener {

    void onLoadFail(String code, String detail);

    void onShow(String adType, String id);

    void onAdClick(String id, String adType);

    void onPlayed(String adType);

    void onClosed(String adType, boolean isSuccess, String msg, String taskType);

    void onDownloadFinished(String id, String adType);

    void onInstalled(String id, String adType);

    void onAwakened();
}
