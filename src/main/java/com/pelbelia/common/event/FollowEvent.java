package com.pelbelia.common.event;

/**
 * The signed-in user followed (follow 1) or stopped following (follow 0) the user uid.
 */
public class FollowEvent {

    private final String uid;
    private final int follow;

    /**
     * follow is stored as given; nothing here limits it to 0 or 1.
     */
    public FollowEvent(String uid, int follow) {
        this.uid = uid;
        this.follow = follow;
    }

    public String getUid() {
        return uid;
    }

    public int getFollow() {
        return follow;
    }
}
