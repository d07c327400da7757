/*
 * Stand-in for androidx.databinding:databinding-runtime (DataBindingComponent), which no
 * registry here serves. Written from the app's calls; not the library's code.
 */
package androidx.databinding;

/**
 * Holder of the binding adapters a layout's bindings use. The app's layouts bind no adapters,
 * so this carries no methods; it only types the component argument the bindings pass around.
 */
public interface DataBindingComponent {
}
