package com.pelbelia.video.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the video module; each is tagged with its method's name.
 */
public class VideoHttpUtil {

    /**
     * Each request below is tagged with its method's name, so for example cancel("getVideo") stops
     * a pending getVideo.
     */
    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * One video; info[0] is the VideoBean.
     */
    public static void getVideo(String videoId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoid", videoId);
        HttpClient.get("Video.getVideo", params, "getVideo", callback);
    }

    /**
     * A label and page p of its videos; info[0] holds "label", "count" and the videos under "list".
     */
    public static void getLabelInfo(int labelId, int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("labelid", labelId);
        // p is the page number of the label's video list.
        params.put("p", p);
        HttpClient.get("Label.getLabelVideos", params, "getLabelInfo", callback);
    }

    /**
     * The hot-up options; info[0] holds the amounts, hours, pay methods, base, tips, the user's
     * coin and the pay keys.
     */
    public static void getHotUpInfo(HttpCallback callback) {
        // This request takes no parameters, so null is passed instead of an empty map.
        HttpClient.get("Popular.getHotUpInfo", null, "getHotUpInfo", callback);
    }

    /**
     * Promotes the video for length hours, paying money from the user's coin.
     */
    public static void getHotUpCoinPay(String videoId, long length, long money, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoid", videoId);
        // length is a number of hours and money an amount, both whole numbers as chosen on the
        // hot-up page.
        params.put("length", length);
        params.put("money", money);
        HttpClient.get("Popular.coinPay", params, "getHotUpCoinPay", callback);
    }

    /**
     * Reports a clicked ad for a task; the server pays the task's reward.
     */
    public static void doTask(String adId, String adType, int taskType, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("adtype", adType);
        // taskType decides which task's reward the server pays for this ad.
        params.put("tasktype", taskType);
        HttpClient.get("Reward.doTask", params, "doTask", callback);
    }

    /**
     * Reports a clicked ad; info[0] holds the coins paid as "reward".
     */
    public static void clickAd(String adId, String adType, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("adtype", adType);
        HttpClient.get("Reward.clickAd", params, "clickAd", callback);
    }

    /**
     * Opens the user's spring red packet.
     */
    public static void openRedbag(HttpCallback callback) {
        // None of these red packet requests takes parameters. The server identifies the user on
        // its own side.
        HttpClient.get("Redbag.open", null, "openRedbag", callback);
    }

    /**
     * The text the user shares to invite others; info[0] holds it as "text".
     */
    public static void getInviteCode(HttpCallback callback) {
        HttpClient.get("Redbag.getInviteText", null, "getInviteCode", callback);
    }

    /**
     * The user's spring red packet: cash, maxCash, totalCash, expire and status.
     */
    public static void fetchSpringBag(HttpCallback callback) {
        HttpClient.get("Redbag.getSpringBag", null, "fetchSpringBag", callback);
    }

    /**
     * Records a share of the red packet; info[0] holds addCash, cash, shareTotal and sharedCount.
     */
    public static void shareRedbag(HttpCallback callback) {
        HttpClient.get("Redbag.share", null, "shareRedbag", callback);
    }
}
