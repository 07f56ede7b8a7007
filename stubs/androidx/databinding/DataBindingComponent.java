// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding), which is
// not served: the component that generated bindings hand on. The project defines no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
