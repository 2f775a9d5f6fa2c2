package androidx.databinding;

/**
 * The binding component that the data binding compiler generates for the app. No layout of the app
 * uses an instance binding adapter, so it has no getters.
 */
public interface DataBindingComponent {
}
