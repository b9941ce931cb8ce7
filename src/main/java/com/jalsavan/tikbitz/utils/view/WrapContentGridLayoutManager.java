/*
 * GridLayoutManager that CustomRecyclerView uses for layout type 1, with the same two changes as
 * its linear counterpart.
 */
package com.jalsavan.tikbitz.utils.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Exceptions from the layout pass are caught and discarded rather than propagated.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
