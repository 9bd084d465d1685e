package com.pelbelia.video.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that does not scroll by itself, for a short list inside a scrolling page.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is left to the page around the list, so the list never scrolls on its
        // own.
        return false;
    }
}
