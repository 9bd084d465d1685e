/*
 * Sets each item's offsets from its column, taking the span count from a GridLayoutManager or 1
 * otherwise, and can paint a bar of the vertical spacing under each visible child. The dp values
 * are turned into pixels once, in the constructor.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbelia.common.utils.DpUtil;

/**
 * Spacing between the items of a list or grid, horizontal and vertical in dp; the spaces are
 * painted with the colour unless setOffsetOnly(true). setIncludeEdge(true) also spaces the outer
 * edges.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontal;
    private final int mVertical;
    private final Paint mPaint = new Paint();
    private boolean mIncludeEdge;
    private boolean mOffsetOnly;

    public GridSpaceDecoration(Context context) {
        this(context, 0xffeeeeee, 0f, 1f);
    }

    public GridSpaceDecoration(Context context, int color, float horizontalDp, float verticalDp) {
        mPaint.setColor(color);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 1dp at density 2.625 gives (int) 3.125, which
        // is 3px.
        mHorizontal = (int) (horizontalDp * density + 0.5f);
        mVertical = (int) (verticalDp * density + 0.5f);
    }

    public void setIncludeEdge(boolean includeEdge) {
        mIncludeEdge = includeEdge;
    }

    public void setOffsetOnly(boolean offsetOnly) {
        mOffsetOnly = offsetOnly;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Assumes every item takes one span. With a span count of 3, position 4 falls in column 1.
        int column = position % spanCount;
        if (mIncludeEdge) {
            // With mHorizontal 12 and 3 columns, the left and right offsets are 12/4, 8/8 and
            // 4/12. The edges and each gap are then 12px.
            outRect.left = mHorizontal - column * mHorizontal / spanCount;
            outRect.right = (column + 1) * mHorizontal / spanCount;
            outRect.top = position < spanCount ? mVertical : 0;
        } else {
            // With mHorizontal 12 and 3 columns, the left and right offsets are 0/8, 4/4 and 8/0.
            // Each gap is 12px and the outer edges are 0.
            outRect.left = column * mHorizontal / spanCount;
            outRect.right = mHorizontal - (column + 1) * mHorizontal / spanCount;
        }
        outRect.bottom = mVertical;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0 is fully transparent, so nothing would show.
        if (mOffsetOnly || mPaint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the bar under each child is painted; horizontal gaps stay unpainted.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mVertical, mPaint);
        }
    }
}
