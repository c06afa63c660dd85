/*
 * Wires a layout made of a drawer, a coordinator, a background image, banner views and two
 * ViewStubs into public fields, with no data variables to bind. The constructor fills ten slots
 * from the inflated hierarchy, wraps the two stub slots in ViewStubProxy objects, ties itself to
 * the root and marks itself dirty. The later rebind runs executeBindings, which clears the flag
 * and passes execution on to any stub bindings that exist. The dirty flag is shared by
 * invalidateAll, hasPendingBindings and executeBindings, each under the instance lock.
 */
package com.mivorio.dev518376.app526564.binding;

import com.mivorio.dev518376.app526564.R;

public final class MusicPlayerAltBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1 have no entry here, yet the
     * constructor still reads them.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.music_controls, 4);
        sViewsWithIds.put(R.id.bannerScrimStart, 5);
        sViewsWithIds.put(R.id.bannerScrim, 6);
        sViewsWithIds.put(R.id.bannerDivider, 7);
        sViewsWithIds.put(R.id.bannerAdStaticContainer, 8);
        sViewsWithIds.put(R.id.contentAdLayout, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    public final android.databinding.ViewStubProxy appBarStub;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.FrameLayout bannerAdStaticContainer;
    public final android.view.View bannerDivider;
    public final android.view.View bannerScrim;
    public final android.support.v4.widget.Space bannerScrimStart;
    public final android.widget.LinearLayout contentAdLayout;
    public final android.support.v4.widget.DrawerLayout mboundView0;
    public final android.support.design.widget.CoordinatorLayout mboundView1;
    public final android.databinding.ViewStubProxy musicControlsStub;

    public MusicPlayerAltBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The size 10 covers slots 0 through 9, the highest being contentAdLayout at 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // A stub is wrapped in a proxy, and setContainingBinding links the proxy to this binding
        // so a child binding can be tied to it.
        this.appBarStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[3]);
        this.appBarStub.setContainingBinding(this);
        this.backgroundImage = (android.widget.ImageView) bindings[2];
        this.bannerAdStaticContainer = (android.widget.FrameLayout) bindings[8];
        this.bannerDivider = (android.view.View) bindings[7];
        this.bannerScrim = (android.view.View) bindings[6];
        this.bannerScrimStart = (android.support.v4.widget.Space) bindings[5];
        this.contentAdLayout = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.support.v4.widget.DrawerLayout) bindings[0];
        // The tags on the two root slots are cleared once mapping has read them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.musicControlsStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[4]);
        this.musicControlsStub.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Only a stub with a binding is executed; a stub without one is skipped in this pass.
        if (this.appBarStub.getBinding() != null) {
            executeBindingsOn(this.appBarStub.getBinding());
        }
        if (this.musicControlsStub.getBinding() != null) {
            executeBindingsOn(this.musicControlsStub.getBinding());
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
