package com.pelbelia.common.bean;

/**
 * A share link made by the server for the signed-in user, with the title and description that go
 * with it.
 */
public class ShareBean {

    /**
     * All three stay null until set, as when the server leaves one out.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDes;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }
}
