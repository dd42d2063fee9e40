package app.imaging.options;

import android.content.Context;

import androidx.annotation.NonNull;

import i7.x_2;

/**
 * As a Key2, each transformation must feed the digest and define equals and hashCode.
 */
public interface Transformation<T> extends Key2 {

    @NonNull
    x_2<T> transform(@NonNull Context context, @NonNull x_2<T> resource, int outWidth, int outHeight);
}
