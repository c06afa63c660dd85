package com.mivorio.dev518376.app526564;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Glide ImageView target that applies an optional ColorMatrix to loaded, placeholder and
 * replacement drawables.
 */
public class ColorFilterTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;
    /**
     * -1 is passed to the drawable's a(int) before the drawable starts, both on load and when the
     * matrix changes.
     */
    private int alpha = -1;
    private com.bumptech.glide.load.resource.a.b drawable;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView) this.h).setImageDrawable(resource);
    }

    /**
     * The new matrix takes effect at once only when a drawable has already been loaded; a null
     * matrix leaves the current filter in place.
     */
    public final void setColorMatrix(ColorMatrix newColorMatrix) {
        colorMatrix = newColorMatrix;
        if (drawable != null) {
            if (newColorMatrix != null) {
                final ColorFilter colorFilter = new ColorMatrixColorFilter(newColorMatrix);
                // mutate() keeps the filter from reaching other drawables that share the same
                // constant state.
                drawable.mutate();
                drawable.setColorFilter(colorFilter);
                drawable.a(alpha);
                showDrawable(drawable);
            }
        }
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if (!resource.a()) {
            // Wrap nearly square drawables shown in a nearly square view into a view-sized drawable.
            final float imageViewRatio = (float) ((ImageView) this.h).getWidth() /
                    ((ImageView) this.h).getHeight();
            final float drawableRatio = (float) resource.getIntrinsicWidth() /
                    resource.getIntrinsicHeight();
            // A tolerance of 0.05 counts ratios from 0.95 to 1.05 as square; for example, a
            // 100x104 view has a ratio of about 0.96.
            final float EPS = 0.05f;
            if (Math.abs(imageViewRatio - 1.0f) <= EPS &&
                    Math.abs(drawableRatio - 1.0f) <= EPS) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
            }
        }

        if (resource != null && colorMatrix != null) {
            final ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }
        super.a(resource, glideAnimation);
        // Kept so that setColorMatrix and the b()/c() start and stop calls act on the drawable
        // currently shown.
        drawable = resource;
        resource.a(alpha);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource) {
        showDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        this.a((com.bumptech.glide.load.resource.a.b)resource, glideAnimation);
    }

    @Override
    public final void b() {
        if (this.drawable != null) {
            this.drawable.start();
        }

    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c() {
        if (this.drawable != null) {
            this.drawable.stop();
        }

    }

    @Override
    public final void c(Drawable newDrawable) {
        if (newDrawable != null && this.colorMatrix != null) {
            final ColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            newDrawable.mutate();
            newDrawable.setColorFilter(colorFilter);
        }
        ((ImageView) h).setImageDrawable(newDrawable);
    }
}
