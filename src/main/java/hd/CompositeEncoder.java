/*
 * Write-side counterpart of CompositeDecoder: methods take a descriptor, an element index and one
 * value of a primitive type or a String, while h returns an Encoder, C and r pass the value
 * through a strategy, and a and z take the descriptor alone.
 */
package hd;

import id.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CompositeEncoder {
    void B(@NotNull gd.f descriptor, int index, long value);

    /**
     * The value here may be null and the strategy is raw; r instead ties the strategy's type to
     * the value.
     */
    void C(@NotNull c0_2 descriptor, int index, @NotNull ed.f strategy, @Nullable Object value);

    void a(@NotNull gd.f descriptor);

    void d(@NotNull gd.f descriptor, int index, boolean value);

    @NotNull
    Encoder h(@NotNull gd.f descriptor, int index);

    void i(@NotNull gd.f descriptor, int index, int value);

    void j(@NotNull gd.f descriptor, int index, byte value);

    void l(@NotNull gd.f descriptor, int index, float value);

    void m(@NotNull gd.f descriptor, int index, @NotNull String value);

    void n(@NotNull gd.f descriptor, int index, char value);

    void q(@NotNull gd.f descriptor, int index, short value);

    <T> void r(@NotNull gd.f descriptor, int index, @NotNull ed.f<? super T> strategy, T value);

    void y(@NotNull gd.f descriptor, int index, double value);

    boolean z(@NotNull c0_2 descriptor);
}
