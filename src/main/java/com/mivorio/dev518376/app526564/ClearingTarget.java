/*
 * Implements a Glide target that displays nothing and ignores every load and lifecycle callback.
 * Its only job is to route getRequest and setRequest to the RequestHolder passed in, so that
 * holder sees the request Glide attaches to this target.
 */
package com.mivorio.dev518376.app526564;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A Target that ignores all load callbacks and only stores its request in a {@link RequestHolder}.
 */
public final class ClearingTarget<Z> implements Target<Z> {
    /**
     * Set only in the constructor and shared with the caller; every request read and write goes
     * through it.
     */
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder holder) {
        this.delegate = holder;
    }

    @Override
    public Request getRequest() {
        return delegate.getRequest();
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {}

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException(
                "May need to properly implement getSize() in ClearingTarget. " +
                "(Didn't expect this to get called!)");
    }

    @Override
    public void setRequest(Request request) {
        delegate.setRequest(request);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {}

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {}

    @Override
    public void onStart() {}

    @Override
    public void onLoadCleared(Drawable placeholder) {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}
}
