/*
 * Keeps, for the whole process, the video list and the page loader that a screen stored under one
 * string key, so a later screen can read both by that key. Both maps share the key, and the maps
 * hold the very list passed in, not a copy.
 */
package com.pelbelia.video.utils;

import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.interfaces.VideoPageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video lists that the player plays, and their page loaders, under the key of the page that
 * stored them.
 */
public class VideoListCache {

    private static final VideoListCache sInstance = new VideoListCache();
    private final Map<String, List<VideoBean>> mLists = new HashMap<>();
    private final Map<String, VideoPageLoader> mLoaders = new HashMap<>();

    public static VideoListCache getInstance() {
        return sInstance;
    }

    public void setVideoList(String key, List<VideoBean> list) {
        mLists.put(key, list);
    }

    public List<VideoBean> getVideoList(String key) {
        return mLists.get(key);
    }

    public void setPageLoader(String key, VideoPageLoader loader) {
        mLoaders.put(key, loader);
    }

    public VideoPageLoader getPageLoader(String key) {
        return mLoaders.get(key);
    }

    /**
     * Drops both the list and the loader; a key that is missing is ignored.
     */
    public void remove(String key) {
        mLists.remove(key);
        mLoaders.remove(key);
    }
}
