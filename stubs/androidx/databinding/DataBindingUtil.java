// Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding), which is not
// served: only the default component that the generated bindings ask for.
package androidx.databinding;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
