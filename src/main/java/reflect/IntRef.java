package reflect;

import java.io.Serializable;

/**
 * Mutable holder for one int. Starts at 0 until assigned.
 */
@SuppressWarnings("unused")
public final class IntRef implements Serializable {
    /**
     * The value saved by Ref type.
     */
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
