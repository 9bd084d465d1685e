/*
 * Carries a video and its uploader between screens by writing six strings and the nested UserBean
 * to a Parcel and reading them back in the same order. CREATOR rebuilds instances through the
 * protected Parcel constructor. getVideoId returns the same field as getId.
 */
package com.pelbelia.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelbelia.common.bean.UserBean;

/**
 * A video as the server sends it; Parcelable so a screen can get it from an intent.
 */
public class VideoBean implements Parcelable {

    private String id;
    private String uid;
    private String title;
    private String thumb;
    private String href;
    private String addtime;
    private UserBean userBean;

    public VideoBean() {
    }

    /**
     * The read order must match writeToParcel exactly; if one side changes without the other, the
     * fields shift, for example uid lands in id.
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        title = in.readString();
        thumb = in.readString();
        href = in.readString();
        addtime = in.readString();
        // The UserBean class loader lets the nested object be rebuilt, and a null userBean comes
        // back as null.
        userBean = in.readParcelable(UserBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(href);
        dest.writeString(addtime);
        dest.writeParcelable(userBean, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this static field by its name CREATOR when it unparcels a VideoBean.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * The video's id, as the callers that fetch a video's details name it.
     */
    public String getVideoId() {
        // It reads the id field, so setId changes this value too.
        return id;
    }
}
