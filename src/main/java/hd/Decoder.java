/*
 * An interface of single-value reads for kotlinx.serialization. Ten methods take no arguments and
 * return a primitive or a String. d takes a deserialization strategy and returns that strategy's
 * type. The descriptor-taking methods return a CompositeDecoder, another Decoder or an int.
 */
package hd;

import org.jetbrains.annotations.NotNull;

/**
 * Only b, f and t take a descriptor; the primitive reads take no arguments.
 */
public interface Decoder {
    byte D();

    @NotNull
    kotlinx.serialization.encoding.CompositeDecoder b(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);

    <T> T d(@NotNull kotlinx.serialization.DeserializationStrategy<? extends T> strategy);

    @NotNull
    Decoder f(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);

    int h();

    long m();

    short q();

    float r();

    double s();

    int t(@NotNull kotlinx.serialization.descriptors.SerialDescriptor descriptor);

    boolean u();

    char v();

    @NotNull
    String y();

    boolean z();

    final class a_2 {}
}
