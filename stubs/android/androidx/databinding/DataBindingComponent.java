/*
 * Stands in for the interface the databinding compiler generates (this build has no databinding
 * compiler). The runtime and the bindings take it as a parameter. The app declares no
 * instance binding adapters, so it has no methods, as the generated one would have none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
