/*
 * Shows loaded GlideDrawables in an ImageView, applying an optional ColorMatrix as a color filter.
 * onResourceReady may wrap nearly square static images in a SquaringDrawable and mutates the
 * drawable before filtering it, so the filter does not reach other drawables sharing its state. It
 * then shows the drawable through the base class, remembers it and starts it. setColorMatrix
 * reapplies a new matrix to the remembered drawable, and onStart and onStop start and stop it.
 * setDrawable applies the same filter to placeholder and error drawables.
 */
package com.mivorio.dev518376.app526564;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget extends ImageViewTarget {
    private ColorMatrix colorMatrix;
    /**
     * Passed to the drawable's setLoopCount(int) before the drawable starts, both on load and when the
     * matrix changes.
     */
    private int loopCount = GlideDrawable.LOOP_FOREVER;
    private GlideDrawable drawable;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(GlideDrawable resource) {
        ((ImageView) this.view).setImageDrawable(resource);
    }

    /**
     * A null matrix is stored but leaves the current drawable's filter as it is; it only stops
     * later loads from being filtered. With no drawable loaded yet, the matrix is simply kept for
     * the next onResourceReady.
     */
    public final void setColorMatrix(ColorMatrix newColorMatrix) {
        colorMatrix = newColorMatrix;
        if (drawable != null) {
            if (newColorMatrix != null) {
                final ColorFilter colorFilter = new ColorMatrixColorFilter(newColorMatrix);
                drawable.mutate();
                drawable.setColorFilter(colorFilter);
                drawable.setLoopCount(loopCount);
                showDrawable(drawable);
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (!resource.isAnimated()) {
            // Wrap nearly square drawables shown in a nearly square view into a view-sized drawable.
            final float imageViewRatio = (float) ((ImageView) this.view).getWidth() /
                    ((ImageView) this.view).getHeight();
            final float drawableRatio = (float) resource.getIntrinsicWidth() /
                    resource.getIntrinsicHeight();
            // Both ratios must be within 0.05 of 1. For example, a 400x410 view (0.976) with a
            // 100x98 image (1.02) is wrapped, but a 400x300 view (1.33) is not. A view with height
            // 0 gives an infinite or NaN ratio, which fails the test.
            final float EPS = 0.05f;
            if (Math.abs(imageViewRatio - 1.0f) <= EPS &&
                    Math.abs(drawableRatio - 1.0f) <= EPS) {
                resource = new SquaringDrawable(resource, ((ImageView) this.view).getWidth());
            }
        }

        if (resource != null && colorMatrix != null) {
            // The filter is built from the matrix current at load time, so a matrix set through
            // setColorMatrix before the load finishes is used.
            final ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }
        super.onResourceReady(resource, glideAnimation);
        // Kept so that setColorMatrix and the onStart()/onStop() start and stop calls act on the drawable
        // currently shown.
        drawable = resource;
        resource.setLoopCount(loopCount);
        // The drawable is started here because onStart only reaches it once it has been stored
        // above.
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void setResource(Object resource) {
        showDrawable((GlideDrawable) resource);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        this.onResourceReady((GlideDrawable)resource, glideAnimation);
    }

    @Override
    public final void onStart() {
        if (this.drawable != null) {
            this.drawable.start();
        }

    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onStop() {
        if (this.drawable != null) {
            this.drawable.stop();
        }

    }

    @Override
    public final void setDrawable(Drawable newDrawable) {
        if (newDrawable != null && this.colorMatrix != null) {
            final ColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            newDrawable.mutate();
            newDrawable.setColorFilter(colorFilter);
        }
        ((ImageView) view).setImageDrawable(newDrawable);
    }
}
