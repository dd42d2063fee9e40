/*
 * Encoder of resources that also reports which encode strategy to use for given options.
 */
package app.imaging.options;

import androidx.annotation.NonNull;

import app.imaging.options.c_2;
import app.imaging.options.d_2;

import i7.x_2;

public interface ResourceEncoder<T> extends d_2<x_2<T>> {
    @NonNull
    c_2 getEncodeStrategy(@NonNull Options options);
}
