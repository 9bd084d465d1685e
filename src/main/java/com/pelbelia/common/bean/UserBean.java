/*
 * Holds a user record that fastjson fills through the setters and that can pass between components
 * as a Parcelable. The parcel constructor must read the fields in the same order and types that
 * writeToParcel writes them. AbsActivity reads this bean's properties by name after JSON.toJSON,
 * so renaming a property changes what that lookup finds.
 */
package com.pelbelia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's record as the server sends it.
 */
public class UserBean implements Parcelable {

    private String id;
    private String userNiceName;
    private String avatar;
    /**
     * AbsActivity looks this property up as "inputInviteCode". If it or its getter is renamed, the
     * lookup reads empty for every user, and each screen that requires this field opens the
     * invite-code screen and closes.
     */
    private String inputInviteCode;
    /** 1 when the signed-in user follows this user. */
    private int follow;

    public UserBean() {
    }

    /**
     * Adding a field means reading it here at the same place where writeToParcel writes it.
     * Otherwise every later field is read from the wrong bytes.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        inputInviteCode = in.readString();
        follow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeString(inputInviteCode);
        dest.writeInt(follow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new UserBean[size];
        }
    };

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

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
