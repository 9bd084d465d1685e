package com.pelbelia.video.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the video module; each is tagged with its method's name.
 */
public class VideoHttpUtil {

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
        params.put("p", p);
        HttpClient.get("Label.getLabelVideos", params, "getLabelInfo", callback);
    }
}
