package reflect;

import kotlinx.coroutines.DebugStringsKt;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function reference bound to a receiver: invoking it returns the simple name of the
 * receiver's runtime class, and it reports itself as its own reflected form.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ClassSimpleNameFunction extends AdaptedReference implements Function0 {
    public ClassSimpleNameFunction(Object receiver) {
        super(receiver, DebugStringsKt.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final xf.a_2 computeReflected() {
        return this;
    }

    @Override
    public final Object invoke() {
        // For example, a String receiver yields String.
        return receiver.getClass().getSimpleName();
    }

    public ClassSimpleNameFunction() {
    }
}
