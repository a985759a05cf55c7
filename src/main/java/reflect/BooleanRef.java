package reflect;

import java.io.Serializable;

/**
 * Mutable holder for one boolean. Starts false until assigned.
 */
@SuppressWarnings("unused")
public final class BooleanRef implements Serializable {
    /**
     * The value saved by Ref type.
     */
    public boolean value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
