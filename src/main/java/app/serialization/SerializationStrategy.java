/*
 * Contract for writing a value of type T to an encoder, described by a serial descriptor.
 */
package app.serialization;

import org.jetbrains.annotations.NotNull;

public interface SerializationStrategy<T> {
    void serialize(@NotNull hd.Encoder encoder, T n);

    @NotNull kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
}
