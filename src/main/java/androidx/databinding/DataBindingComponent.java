package androidx.databinding;

/**
 * Written by hand, as the data-binding compiler would generate it for this app: the app declares
 * no binding adapters, so the component has no members. ViewDataBinding's constructors name it.
 */
public interface DataBindingComponent {
}
