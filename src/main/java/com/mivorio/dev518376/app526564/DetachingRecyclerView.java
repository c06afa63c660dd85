/*
 * A RecyclerView that drops its adapter whenever it is detached from the window; all three
 * constructors simply forward to RecyclerView.
 */
package com.mivorio.dev518376.app526564;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that cleans up its adapter on detachment
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true also recycles the current item views, so once reattached the list stays
        // empty until an adapter is set again.
        this.swapAdapter(null, true);
    }
}
