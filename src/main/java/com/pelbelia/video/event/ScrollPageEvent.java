package com.pelbelia.video.event;

/**
 * Posted by the player when it has loaded a further page of the list under the key.
 */
public class ScrollPageEvent {

    /**
     * key names the cached list. page is the number of the page just loaded.
     */
    private final String key;
    private final int page;

    public ScrollPageEvent(String key, int page) {
        this.key = key;
        this.page = page;
    }

    public String getKey() {
        return key;
    }

    public int getPage() {
        return page;
    }
}
