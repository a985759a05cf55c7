/*
 * Adapts FunctionReference construction: one constructor fills in NoReceiver.INSTANCE for unbound
 * references, and the other forwards a given receiver. Arity, owner, name, signature and flags
 * pass through unchanged.
 */
package reflect;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public class FunctionReferenceAdapter extends FunctionReference {

    public FunctionReferenceAdapter(int arity, @NonNull Class owner, @NonNull String name,
                                    @NonNull String signature, int flags) {
        super(arity, CallableReference.NoReceiver.INSTANCE, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, @NonNull Object receiver, @NonNull Class owner,
                                    @NonNull String name, @NonNull String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
