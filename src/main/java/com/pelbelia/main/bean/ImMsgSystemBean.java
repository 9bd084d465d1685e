/*
 * Holds a system message's id, title, content and add time as strings; ImMsgSystemAdapter shows
 * the title, content and time unchanged, so any formatting must already be in them.
 */
package com.pelbelia.main.bean;

/**
 * A system message.
 */
public class ImMsgSystemBean {

    private String id;
    private String title;
    private String content;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
