package com.pelbelia.video.interfaces;

import com.pelbelia.common.http.HttpCallback;

/**
 * Loads a further page of a cached video list for the player.
 */
public interface VideoPageLoader {
    /**
     * p is the page number wanted. The page comes back through callback.
     */
    void loadData(int p, HttpCallback callback);
}
