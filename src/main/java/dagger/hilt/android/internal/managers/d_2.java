package dagger.hilt.android.internal.managers;

/**
 * Holds the application's DI component, created once from the supplier on first use.
 */
public final class d_2 {

    private final e_2 supplier;
    private volatile Object component;

    public d_2(e_2 supplier) {
        this.supplier = supplier;
    }

    /** The component, created on the first call. */
    public Object f() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
