package com.pelbelia.common.bean;

/**
 * Event asking the main screen to show the page at the index (0 home, 1 invite).
 */
public class MainPageSle {

    private final int index;

    public MainPageSle(int index) {
        // The index is not range-checked here.
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
