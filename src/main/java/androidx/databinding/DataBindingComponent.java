package androidx.databinding;

/**
 * The app declares no binding adapters, so the component has no getters (written by hand: no
 * data-binding compiler here).
 */
public interface DataBindingComponent {
}
