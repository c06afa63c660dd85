/*
 * Pads every item by half the requested space on all four sides, so two neighbours together sit a
 * full space apart.
 */
package com.mivorio.dev518376.app526564;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing around each item of a list or grid.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpacingDecoration(Context context, float dp) {
        // Converts dp to pixels and halves them: 8 dp at density 2 gives 8 px per side, 16 px
        // between items and 8 px at the list's edges.
        halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
