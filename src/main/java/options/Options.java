package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

@SuppressWarnings({"unused", "unchecked"})
public final class Options implements Key {
    public final n4.b_2<Option<?>, Object> values = new n4.b_2<>();

    // Feeds every stored option and value into the digest in the map's index order.
    @Override
    public final void update(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.d; i++) {
            final Option<?> key = values.h(i);
            final Object value = values.m(i);
            final Option.Updater updater = key.updater;
            // Key.CHARSET encodes the key once, and the bytes are reused on later updates.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            final byte[] keyBytes = key.keyBytes;
            updater.update(keyBytes, value, messageDigest);
        }
    }

    @Nullable
    public final <T> T get(@NonNull Option<T> option) {
        // containsKey distinguishes a stored null from an absent option. A stored null is returned
        // as null, and only an absent option falls back to its default.
        return values.containsKey(option)
                ? (T) values.getOrDefault(option, null)
                : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        // Two Options are equal exactly when their value maps are equal.
        if (o instanceof Options) {
            final Options other = (Options) o;
            return values.equals(other.values);

        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + "}";
    }
}
