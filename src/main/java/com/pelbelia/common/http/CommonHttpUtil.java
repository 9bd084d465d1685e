package com.pelbelia.common.http;

import java.util.Map;

/**
 * Requests shared by the modules; each is tagged with its method's name.
 */
public class CommonHttpUtil {

    /**
     * Makes the signed-in user's share link; info[0] has shareUrl, shareTitle and shareDes.
     */
    public static void shareCreateLink(Map<String, Object> params, HttpCallback callback) {
        // Tagged "shareCreateLink", so HttpClient.cancel with that tag drops this answer.
        HttpClient.get("Share.createLink", params, "shareCreateLink", callback);
    }
}
