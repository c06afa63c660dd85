package android.databinding;

/**
 * Stand-in for the data binding runtime's component type (no registry serves that runtime under
 * android.databinding): the bindings here take no adapters from it.
 */
public interface DataBindingComponent {
}
