package androidx.databinding;

/**
 * The app's binding component. The bindings here use static binding adapters only, so it has no
 * members.
 */
public interface DataBindingComponent {
}
