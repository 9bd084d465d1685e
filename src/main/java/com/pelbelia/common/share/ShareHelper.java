package com.pelbelia.common.share;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One share of a web page: set what to share, then share() hands it to the target app.
 */
public abstract class ShareHelper {

    /**
     * This must be set before share(), since the WeChat helper builds its API object from it.
     */
    protected Context context;
    protected String title;
    protected String url;
    protected String desc;
    protected Bitmap thumb;
    protected boolean moments;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * Shares to the friends' timeline (moments) instead of a chat.
     */
    public void toMoments() {
        // Once set this stays set, so every later share of this helper goes to moments.
        moments = true;
    }

    /**
     * Hands the page to the target app; false when it could not be handed over.
     */
    public abstract boolean share();
}
