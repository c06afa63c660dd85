/*
 * Binds a layout with a drawer root, a coordinator, a background image, banner and ad views and
 * two ViewStubs, none of which take data variables. The constructor maps ten slots from the
 * inflated view tree into fields, wraps the stub slots in ViewStubProxy objects, tags the root
 * with this binding and marks it dirty. A scheduled rebind then calls executeBindings, which
 * clears the dirty flag and forwards to each stub binding that exists. The instance lock guards
 * the dirty flag in invalidateAll, hasPendingBindings and executeBindings.
 */
package com.mivorio.dev518376.app526564.binding;

import com.mivorio.dev518376.app526564.R;

public final class MusicPlayerBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id is given its slot in the bindings array; the constructor also reads slots 0 and 1,
     * which have no id listed here.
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
     * The all-ones start value is replaced by 0x1 when the constructor calls invalidateAll;
     * nonzero means a rebind is pending.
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

    public MusicPlayerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 10 slots hold indexes 0 through 9, matching the highest index 9 in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The proxy wraps the stub, and setContainingBinding links it to this binding so a child
        // binding can be tied to it.
        this.appBarStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[3]);
        this.appBarStub.setContainingBinding(this);
        this.backgroundImage = (android.widget.ImageView) bindings[2];
        this.bannerAdStaticContainer = (android.widget.FrameLayout) bindings[8];
        this.bannerDivider = (android.view.View) bindings[7];
        this.bannerScrim = (android.view.View) bindings[6];
        this.bannerScrimStart = (android.support.v4.widget.Space) bindings[5];
        this.contentAdLayout = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Slot 0 and slot 1 have their tags cleared after mapping has used them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.musicControlsStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[4]);
        this.musicControlsStub.setContainingBinding(this);
        // setRootTag attaches this binding to the root view.
        setRootTag(root);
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

    /**
     * No observable fields exist because the super call passed 0, so this always returns false.
     */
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
        // Stubs without a binding yet are skipped in this pass.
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
