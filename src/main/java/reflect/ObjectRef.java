package reflect;

import java.io.Serializable;

/**
 * Mutable holder for one value. Starts null until assigned.
 */
@SuppressWarnings("unused")
public final class ObjectRef<T> implements Serializable {
    /**
     * The value saved by Ref type.
     */
    public T value;

    /**
     * Prints "null" when nothing has been assigned.
     */
    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
