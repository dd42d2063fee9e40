/*
 * Reads an InputStream to its end and returns the contents decoded as UTF-8, using Okio to buffer
 * the bytes.
 */
package app.format;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Source;

public final class StreamReader {
    // Reads the whole stream and decodes it as UTF-8.
    public static String readToString(InputStream inputStream) throws IOException {
        // The cast relies on Okio.buffer returning a RealBufferedSource, and closing the stream is
        // left to the caller.
        RealBufferedSource bufferedSource = (RealBufferedSource) Okio.buffer(Okio.source(inputStream));
        Source source = bufferedSource.source;
        Buffer buffer = bufferedSource.bufferField;
        buffer.writeAll(source);
        return buffer.readUtf8();
    }
}
