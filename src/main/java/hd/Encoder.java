package hd;

import org.jetbrains.annotations.NotNull;

/**
 * Primitive writes take only the value; b and x both yield a CompositeEncoder for a descriptor, and e yields
 * another Encoder.
 */
public interface Encoder {
    void A(int value);

    void D(@NotNull String value);

    @NotNull
    kotlinx.serialization.encoding.CompositeEncoder b(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);

    @NotNull
    kotlinx.serialization.modules.SerializersModule c();

    @NotNull
    Encoder e(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);

    void f(double value);

    void g(byte value);

    <T> void k(@NotNull kotlinx.serialization.SerializationStrategy<? super T> strategy, T value);

    void o(long value);

    void p(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor, int index);

    void s();

    void t(short value);

    void u(boolean value);

    void v(float value);

    void w(char value);

    @NotNull
    kotlinx.serialization.encoding.CompositeEncoder x(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);
}
