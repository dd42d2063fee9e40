package qb2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

/**
 * Byte sink that is also a WritableByteChannel; the writers return BufferedSink, so calls can be chained.
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    @NotNull okio.Buffer b();

    @NotNull BufferedSink o() throws IOException;

    @NotNull BufferedSink M(@NotNull okio.ByteString byteString) throws IOException;

    @NotNull BufferedSink x(@NotNull byte[] source) throws IOException;

    /**
     * Takes byteCount bytes of source, starting at offset.
     */
    @NotNull BufferedSink f0(int offset, int byteCount, @NotNull byte[] source) throws IOException;

    @NotNull BufferedSink s(@NotNull String string) throws IOException;

    /**
     * beginIndex and endIndex bound the part of string to use.
     */
    @NotNull BufferedSink b0(int beginIndex, int endIndex, @NotNull String string) throws IOException;

    @NotNull BufferedSink H(long value) throws IOException;

    @NotNull BufferedSink Y(long value) throws IOException;

    @NotNull BufferedSink L(int value) throws IOException;

    @NotNull BufferedSink i(int value) throws IOException;

    @NotNull BufferedSink Q(int value) throws IOException;

    @Override void flush() throws IOException;

    /**
     * Returns an output stream that writes to this sink.
     */
    @NotNull OutputStream i0();
}
