/*
 * Gives each RecyclerView item a bottom gap of mSpace pixels and a right gap of right pixels; a
 * value of zero or less leaves that side at the superclass default.
 */
package com.belveria.dbg.baseview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;
    int right;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The two sides are checked separately, so SpaceItemDecoration(8, 0) adds only the bottom
        // gap.
        if (mSpace > 0) {
            outRect.bottom = mSpace;
        }
        if (right > 0) {
            outRect.right = right;
        }
    }

    public SpaceItemDecoration(int space, int right) {
        this.mSpace = space;
        this.right = right;
    }
}
