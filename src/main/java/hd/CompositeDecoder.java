/*
 * Declares a decoding contract whose methods mostly take a descriptor and an element index and
 * return one primitive type or a String, with p returning a nested Decoder, A and i returning a
 * value through a strategy object with an optional previous value, and a and w taking the
 * descriptor alone.
 */
package hd;

import id.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CompositeDecoder {
    /**
     * Takes a c0_2 descriptor and returns an untyped Object, unlike the generic i, so callers must
     * cast the result.
     */
    @Nullable
    Object A(@NotNull c0_2 descriptor, int index, @NotNull ed.a_2 strategy, @Nullable Object previousValue);

    byte B(@NotNull gd.f descriptor, int index);

    int E(@NotNull gd.f descriptor, int index);

    void a(@NotNull gd.f descriptor);

    @NotNull
    ld.c_2 c();

    long e(@NotNull gd.f descriptor, int index);

    <T> T i(@NotNull gd.f descriptor, int index, @NotNull ed.a_2<? extends T> strategy, @Nullable T previousValue);

    short j(@NotNull gd.f descriptor, int index);

    @NotNull
    String k(@NotNull gd.f descriptor, int index);

    boolean l(@NotNull gd.f descriptor, int index);

    float n(@NotNull gd.f descriptor, int index);

    char o(@NotNull gd.f descriptor, int index);

    @NotNull
    Decoder p(@NotNull gd.f descriptor, int index);

    int w(@NotNull gd.f descriptor);

    double x(@NotNull gd.f descriptor, int index);
}
