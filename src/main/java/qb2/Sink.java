/*
 * Byte sink over okio types: write takes a byte count from an okio Buffer. Flushing and closing
 * follow Flushable and Closeable, and timeout gives an okio Timeout.
 */
package qb2;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {

    void write(@NotNull okio.Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @NotNull
    okio.Timeout timeout();

    @Override
    void close() throws IOException;

}
