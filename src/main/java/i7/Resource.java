package i7;

import androidx.annotation.NonNull;

/**
 * A decoded resource handed between decoders, encoders and transformations: b() gives the class of
 * the wrapped value, get() the value, getSize() its size in bytes, recycle() releases it.
 */
public interface Resource<Z> {
    @NonNull
    Class<Z> b();

    @NonNull
    Z get();

    int getSize();

    void recycle();
}
