package androidx.databinding;

/**
 * The component that the data binding compiler writes for the app. No binding adapter of this
 * app is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
