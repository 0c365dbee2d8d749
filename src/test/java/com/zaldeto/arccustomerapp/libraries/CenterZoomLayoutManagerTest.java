/*
 * Lays out twenty fixed-size items in a 1000 px RecyclerView under CenterZoomLayoutManager, once
 * horizontally and once vertically, scrolls 50 px and checks each child's scale. The expected
 * scale falls linearly from 1 at the list's centre to 0.85 at 450 px from it and stays at 0.85
 * beyond.
 */
package com.zaldeto.arccustomerapp.libraries;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The centre-zoom layout manager on a list in a test activity, scrolled both ways. */
@RunWith(RobolectricTestRunner.class)
public class CenterZoomLayoutManagerTest {

    @Test
    public void scrollingScalesEachChildByItsDistanceFromTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int orientation : new int[] {LinearLayoutManager.HORIZONTAL, LinearLayoutManager.VERTICAL}) {
            // Chooses which axis the item sizes, the scroll and the child centres are read on.
            boolean across = orientation == LinearLayoutManager.HORIZONTAL;
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new CenterZoomLayoutManager(activity, orientation, false));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View item = new View(parent.getContext());
                    // Items are 100 px along the scroll axis and 1000 px across it, so ten fill
                    // the list.
                    item.setLayoutParams(new RecyclerView.LayoutParams(across ? 100 : 1000, across ? 1000 : 100));
                    return new RecyclerView.ViewHolder(item) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // Twenty items leave room to scroll past the first screenful.
                    return 20;
                }
            });
            activity.setContentView(list);
            // Measured and laid out by hand at 1000 x 1000 so child positions don't depend on the
            // activity's window size.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 1000);
            // The scaling is checked after a scroll, which moves item centres from 50, 150, ... to
            // 0, 100, ....
            list.scrollBy(across ? 50 : 0, across ? 0 : 50);

            // Scrolled by 50, children span 50 px either side of 0, 100, ..., 950 on a 1000 px list:
            // the one centred at 500 keeps its size, and the scale falls to 0.85 at 450 from the centre.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                float centre = across ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
                // Example: a child centred at 200 is 300 from the centre, giving 1 - 0.15 * 300 /
                // 450 = 0.9.
                float expected = 1f - 0.15f * Math.min(450f, Math.abs(500f - centre)) / 450f;
                assertEquals(expected, child.getScaleX(), 0.001f);
                assertEquals(expected, child.getScaleY(), 0.001f);
            }
            // The child under the point 500 on the scroll axis is the one centred there, so it
            // keeps scale 1.
            assertEquals(1f, list.findChildViewUnder(across ? 500 : 0, across ? 0 : 500).getScaleX(), 0.001f);
            // The first child, centred at 0, is 500 from the centre, past the 450 clamp, hence
            // 0.85.
            assertEquals(0.85f, list.getChildAt(0).getScaleX(), 0.001f);
        }
    }
}
