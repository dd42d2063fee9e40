/*
 * Closeable byte source over okio: declares O, which takes a Buffer and a byte count and returns a
 * long, plus timeout.
 */
package qb2;

import java.io.Closeable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {

    long O(@NotNull okio.Buffer sink, long byteCount) throws IOException;

    @NotNull
    okio.Timeout timeout();

}
