package com.mivorio.dev518376.app526564;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The image of the current page; cleared when the page changes.
     */
    public ImageView activeImageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
