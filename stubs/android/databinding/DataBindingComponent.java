package android.databinding;

/**
 * Stand-in for the data-binding runtime's component interface, which no registry serves. The
 * app's bindings only pass it along; it declares no adapters.
 */
public interface DataBindingComponent {
}
