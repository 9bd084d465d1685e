/*
 * Holds a label's four text fields, each null until set.
 */
package com.pelbelia.video.bean;

/**
 * A video label (topic): its name, cover and description.
 */
public class LabelBean {

    /**
     * The id is a String here, while getLabelInfo takes an int labelId, so callers convert it.
     */
    private String id;
    private String name;
    private String thumb;
    private String des;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
