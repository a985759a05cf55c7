/*
 * Stores a callable's bound receiver, owning class, name, JVM signature and a top-level flag. It
 * leaves computeReflected to subclasses and derives an owner reference from owner and isTopLevel.
 */
package reflect;

import androidx.annotation.NonNull;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class CallableReference implements xf.a_2, Serializable {
    @NonNull
    public final Object receiver;

    public final Class owner;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;

    /**
     * In this unbound form, NoReceiver.INSTANCE marks the absence of a receiver, and owner, name
     * and signature stay null.
     */
    public CallableReference() {
        this(NoReceiver.INSTANCE, null, null, null, false);
    }

    public CallableReference(@NonNull Object receiver, Class owner, String name,
                             String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract xf.a_2 computeReflected();

    public final ReflectedRef getOwnerReference() {
        final Class owner = this.owner;

        // A null owner gives null, a true isTopLevel gives a PackageReference, and any other case
        // gives a new ClassReference from ReflectionHelper.
        return owner == null ? null : isTopLevel
                ? new PackageReference(owner)
                : ReflectionHelper.getClassReference(owner);
    }

    /**
     * Transient, so serialization does not write it.
     */
    public transient xf.a_2 reflected;

    public static final class NoReceiver implements Serializable {
        @NonNull
        public static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * readResolve replaces any deserialized copy with INSTANCE, so identity checks against
         * NoReceiver.INSTANCE still hold after a serialization round trip.
         */
        @NonNull
        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }
}
