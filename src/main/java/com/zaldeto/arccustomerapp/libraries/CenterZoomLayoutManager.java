/*
 * A LinearLayoutManager that rescales every attached child after each scroll along its
 * orientation, by the distance of the child's center from the RecyclerView's center. A child at
 * the center keeps scale 1, and the scale falls linearly to 0.85 at 90% of half the view's size,
 * staying at 0.85 beyond that. Scaling happens only inside these scroll calls, so children keep
 * their scale until the first scroll.
 */
package com.zaldeto.arccustomerapp.libraries;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * Fraction of half the view's size at which children reach the minimum scale of 0.85.
     */
    private final float zoomRange= 0.9F;
    private final float scaleStep = 0.15F;

    public CenterZoomLayoutManager(Context context) {
        super(context);
    }

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Scrolls horizontally and shrinks the children the farther they are from the center.
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Scaling happens only when getOrientation() equals HORIZONTAL; otherwise 0 is returned without calling
        // super.
        if (getOrientation() == HORIZONTAL) {
            // super moves the views first, so the scales are computed from the positions after the
            // scroll; the value returned is the distance super actually scrolled.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = getWidth() / 2.0f;

            float d0 = 0.0F;
            float d1 = midpoint * zoomRange;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
                // Clamping to d1 keeps the scale from dropping below 0.85.
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                // Example: width 1000 gives midpoint 500 and d1 450. A child centered at 725 has d
                // 225, so its scale is 225 × -0.15 / 450 + 1 = 0.925. A child centered at 1000 is
                // clamped to 450 and gets 0.85.
                float scale1 = (d - d0) * (0.85F - 1.0F) / (d1 - d0) + 1.0F;
                child.setScaleX(scale1);
                child.setScaleY(scale1);
            }
            return scrolled;
        } else {
            return 0;
        }
    }

    // Scrolls vertically and shrinks the children the farther they are from the center.
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only when getOrientation() equals VERTICAL; otherwise 0 is returned without calling super.
        if (getOrientation() == VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float midpoint = getHeight() / 2.f;
            float d0 = 0.f;
            // Same formula using height: height 800 gives d1 360, and a child centered at 220 has
            // d 180, so its scale is 0.925.
            float d1 = zoomRange * midpoint;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint =
                        (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale1 = (d - d0) * (0.85F - 1.0F) / (d1 - d0) + 1.0F;
                child.setScaleX(scale1);
                child.setScaleY(scale1);
            }
            return scrolled;
        } else {
            return 0;
        }
    }

}
