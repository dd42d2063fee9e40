/*
 * Holds values keyed by Option and serves as a cache key. updateDigest lets each option's updater
 * hash that option's key bytes and stored value. get falls back to the option's default when no
 * entry is stored. Equality and hashing are those of the backing map.
 */
package app.imaging.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Options implements Key2{
    /**
     * Keyed by Option, whose equality uses the key string alone.
     */
    public final androidx.collection.ArrayMap<Option<?>, Object> values = new androidx.collection.ArrayMap<>();

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater updater = key.updater;
            // The key's bytes are computed once and cached on the option.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            // An option whose updater is EMPTY_UPDATER adds nothing here, even when a value is
            // stored.
            updater.update(key.keyBytes, value, digest);
        }
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey separates a stored null from a missing entry: a stored null returns null,
        // and only a missing entry returns option.value.
        return values.containsKey(option) ? (T) values.get(option) : option.value;
    }

    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options options = (Options)o;
            return values.equals(options.values);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return values.hashCode();
    }

    public String toString() {
        return "Options{values=" + values + '}';
    }

}
