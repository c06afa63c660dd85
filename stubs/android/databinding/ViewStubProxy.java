package android.databinding;

import android.view.ViewStub;

/**
 * Stand-in for the data binding runtime's ViewStub holder (no registry serves that runtime under
 * android.databinding): the stub of a binding, the binding that holds it (e) and the binding of
 * its inflated layout (b), null until one is made.
 */
public class ViewStubProxy {
    private final ViewStub viewStub;
    public ViewDataBinding e;
    public ViewDataBinding b;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
    }
}
