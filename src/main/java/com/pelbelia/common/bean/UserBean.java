package com.pelbelia.common.bean;

/**
 * A user's record as the server sends it.
 */
public class UserBean {

    private String id;
    private String userNiceName;
    private String avatar;
    private String inputInviteCode;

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

    public String getInputInviteCode() {
        return inputInviteCode;
    }

    public void setInputInviteCode(String inputInviteCode) {
        this.inputInviteCode = inputInviteCode;
    }
}
