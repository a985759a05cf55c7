package reflect;

import java.io.Serializable;

/**
 * Mutable holder for one long. Starts at 0 until assigned.
 */
@SuppressWarnings("unused")
public final class LongRef implements Serializable {
    /**
     * The value saved by Ref type.
     */
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
