/*
 * Property reference for a dataStore getter whose invocation goes through b(). b rejects synthetic
 * Java properties and the unsupported-reflection case, then delegates to the reflected object's b.
 */
package reflect;

@SuppressWarnings("WeakerAccess")
public abstract class SyntheticProperty extends AdaptedReference implements xf.e_2 {
    public SyntheticProperty() {
    }

    public SyntheticProperty(Class owner) {
        super(CallableReference.NoReceiver.INSTANCE, owner, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final xf.a_2 computeReflected() {
        return this;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b();
        // always ends in a NullPointerException
        throw null;
    }

    @Override
    public final void b() {
        if (isSynthetic)
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");

        // computeReflected returns this, so when getReflected yields the reference itself, b
        // throws KotlinReflectionNotSupportedError instead of calling its own b again without end.
        final xf.a_2 reflected = getReflected();
        if (reflected == this) throw new kotlin.jvm.KotlinReflectionNotSupportedError();
        ((xf.e_2) (xf.f_2) reflected).b();
    }

}
