/*
 * Contract for reading a value of type T from a decoder, described by a serial descriptor.
 */
package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface DeserializationStrategy<T> {
    T deserialize(@NotNull hd.Decoder decoder);
    @NotNull kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
}
