package com.mivorio.dev518376.app526564;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * A Target that ignores all load callbacks and only stores its request in a {@link RequestHolder}.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder delegate;

    public ClearingTarget(RequestHolder holder) {
        this.delegate = holder;
    }

    @Override
    public b_2 a() {
        return delegate.getRequest();
    }

    @Override
    public void a(Drawable placeholder) {}

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // Glide should never ask for a size here, so the callback gets a sentinel value and then
        // an exception is thrown.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException(
                "May need to properly implement getSize() in ClearingTarget. " +
                "(Didn't expect this to get called!)");
    }

    @Override
    public void a(b_2 request) {
        delegate.setRequest(request);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {}

    @Override
    public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> glideAnimation) {}

    @Override
    public void b() {}

    @Override
    public void b(Drawable placeholder) {}

    @Override
    public void c() {}

    @Override
    public void e_() {}
}
