/*
 * A plain data holder for one blocked user's id, nickname and avatar address, with a getter and a
 * setter per field and no checks, so any field may be null.
 */
package com.pelbelia.main.bean;

/**
 * A user on the signed-in user's block list.
 */
public class BlackListBean {

    private String id;
    private String userNiceName;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
