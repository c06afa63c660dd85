package android.databinding;

import android.view.ViewStub;

/**
 * Stand-in for the data binding runtime's ViewStub holder (no registry serves that runtime under
 * android.databinding): the stub of a binding, the binding that holds it and the binding of its
 * inflated layout, null until one is made.
 */
public class ViewStubProxy {
    private final ViewStub viewStub;
    private ViewDataBinding containingBinding;
    private ViewDataBinding binding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
