package androidx.databinding;

/** Generated per app by the data-binding compiler; the runtime names it but does not ship it. No binding adapters here. */
public interface DataBindingComponent {
}
