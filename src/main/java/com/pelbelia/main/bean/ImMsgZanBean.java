/*
 * Plain getters and setters for a likes message, with every field a string and no checks.
 * ImMsgZanAdapter shows avatar, userNiceName, addtime and videoThumb. uid, videoId and videoUid
 * reach other code only through that adapter's listener, which receives the whole bean.
 */
package com.pelbelia.main.bean;

/**
 * A likes message: who liked which of the user's videos, and when.
 */
public class ImMsgZanBean {

    private String uid;
    private String userNiceName;
    private String avatar;
    private String videoId;
    private String videoUid;
    private String videoThumb;
    /**
     * This is kept as text and shown as it is.
     */
    private String addtime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUid() {
        return videoUid;
    }

    public void setVideoUid(String videoUid) {
        this.videoUid = videoUid;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
