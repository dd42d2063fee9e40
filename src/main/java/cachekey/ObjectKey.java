/*
 * Wraps a non-null object as a Key2. Its digest bytes come from the object's toString, and
 * equality and hash code delegate to the object itself.
 */
package cachekey;

import com.google.common.base.Preconditions;

import androidx.annotation.NonNull;

import app.imaging.options.Key2;

import java.security.MessageDigest;

public final class ObjectKey implements Key2 {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // Guava throws NullPointerException with this message when object is null.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Keys that are equal give the same digest only if the wrapped type's toString agrees with
        // its equals.
        messageDigest.update(this.object.toString().getBytes(Key2.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return this.object.equals(other.object);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
