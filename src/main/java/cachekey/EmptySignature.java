/*
 * A Key2 that adds no bytes to a digest, so a hash is left unchanged; it is shared through the
 * single EMPTY instance.
 */
package cachekey;

import androidx.annotation.NonNull;

import app.imaging.options.Key2;

import java.security.MessageDigest;

public final class EmptySignature implements Key2 {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
