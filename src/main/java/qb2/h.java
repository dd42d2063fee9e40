package qb2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

/**
 * Byte sink that is also a WritableByteChannel; the writers return h, so calls can be chained.
 */
public interface h extends I_2, WritableByteChannel {

    @NotNull okio.Buffer b();

    @NotNull h o() throws IOException;

    @NotNull h M(@NotNull okio.ByteString byteString) throws IOException;

    @NotNull h x(@NotNull byte[] source) throws IOException;

    /**
     * Takes byteCount bytes of source, starting at offset.
     */
    @NotNull h f0(int offset, int byteCount, @NotNull byte[] source) throws IOException;

    @NotNull h s(@NotNull String string) throws IOException;

    /**
     * beginIndex and endIndex bound the part of string to use.
     */
    @NotNull h b0(int beginIndex, int endIndex, @NotNull String string) throws IOException;

    @NotNull h H(long value) throws IOException;

    @NotNull h Y(long value) throws IOException;

    @NotNull h L(int value) throws IOException;

    @NotNull h i(int value) throws IOException;

    @NotNull h Q(int value) throws IOException;

    @Override void flush() throws IOException;

    /**
     * Returns an output stream that writes to this sink.
     */
    @NotNull OutputStream i0();
}
