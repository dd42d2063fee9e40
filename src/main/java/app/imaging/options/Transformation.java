/*
 * Transformation contract: takes a resource and an output size and returns a transformed resource;
 * it also acts as a cache key through Key2.
 */
package app.imaging.options;

import android.content.Context;

import androidx.annotation.NonNull;

import i7.Resource;

public interface Transformation<T> extends Key2 {

    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
