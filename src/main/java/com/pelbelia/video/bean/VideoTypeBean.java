package com.pelbelia.video.bean;

/**
 * A video type, one tab of the home screen.
 */
public class VideoTypeBean {

    /**
     * A numeric id, unlike the string ids of the other beans.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
