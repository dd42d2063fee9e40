/*
 * Named, typed option with a default value and an updater that writes it into a cache digest.
 * Options uses these objects as map keys. Equality and hashing use only the key string, so one key
 * names one option. Options.updateDigest fills keyBytes lazily and hands it to the updater.
 */
package app.imaging.options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * UTF-8 bytes of the key, filled on first use by Options.updateDigest and null until then. The
     * field is volatile, so a value written by one thread is seen by others. Two threads may both
     * compute it, which yields equal arrays.
     */
    public volatile byte[] keyBytes;
    public final String key;
    /**
     * Default value returned by Options.get when no entry is stored for this option.
     */
    public final T value;
    public final CacheKeyUpdater<T> updater;

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
    public Option(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.key = key;
            this.value = defaultValue;
            this.updater = updater;
        }
    }
    @NonNull
    public static <T> Option<T> of(@NonNull T value, @NonNull String key) {
        // Options built here add nothing to a cache digest, because EMPTY_UPDATER ignores its
        // arguments.
        return new Option(key, value, EMPTY_UPDATER);
    }

    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };

    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            // Only the key is compared. Two options with the same key but different defaults or
            // updaters are equal, so they replace each other as map keys in Options.
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }
}
