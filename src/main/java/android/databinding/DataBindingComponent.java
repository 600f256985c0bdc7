package android.databinding;

/**
 * The app's binding component, which the data binding compiler would generate. No layout uses a
 * binding adapter that needs an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
