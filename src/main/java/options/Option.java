package options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

@SuppressWarnings("KotlinStaticMethod")
public final class Option<T> {
    /**
     * No-op updater: options made with of() add nothing to a digest.
     */
    @NonNull
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public final void update(@NonNull byte[] bytes, @NonNull Object value, @NonNull MessageDigest digest) {
        }
    };

    @NonNull
    public final String key;

    @Nullable
    public final T value;

    @NonNull
    public final Updater<T> updater;

    /**
     * Cached key bytes, filled on first digest use. Two threads racing only compute the same bytes
     * twice.
     */
    @Nullable
    public volatile byte[] keyBytes;

    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected here.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @NonNull
    public static Option of(@NonNull Object value, @NonNull String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use only the key, so options with the same key but different defaults
        // or updaters count as one map key.
        if (o instanceof Option) {
            final Option<?> other = (Option<?>) o;
            return key.equals(other.key);

        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "Option{key='" + key + "'}";
    }

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

}
