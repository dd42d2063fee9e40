package app.codec;

import lang.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class BaseNCodec {
    /**
     * Holds the state of one encoding or decoding run.
     * <p>
     * This object is mutable and not thread safe. Do not re-use instances.
     */
    public static final class Context2 {

        /**
         * Work area for bitwise operations.
         */
        public int ibitWorkArea;

        /**
         * Buffer for streaming. This is only created as needed.
         */
        public byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        public int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        public int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached.
         */
        public boolean eof;

        /**
         * Character position in the current line.
         */
        public int currentLinePos;

        /**
         * Shown in toString along with the other fields. toString always prints lbitWorkArea as 0
         * because this context has no such field.
         */
        public int modulus;

        /**
         * Returns a String useful for debugging (especially within a debugger.)
         *
         * @return a String useful for debugging.
         */
        @Override
        public final String toString() {
            return Context2.class.getSimpleName() + "[buffer=" + Arrays.toString(buffer) + ", currentLinePos=" + currentLinePos + ", eof=" + eof
                    + ", ibitWorkArea=" + ibitWorkArea + ", lbitWorkArea=0, modulus=" + modulus + ", pos=" + pos + ", readPos=" + readPos + "]";
        }
    }

    /**
     * Ensures that the context has room for minCapacity more bytes after its write position. A missing buffer is
     * created with 8192 bytes; an existing buffer is doubled in size and its bytes are copied over.
     *
     * @param minCapacity
     *            the number of bytes needed
     * @param context
     *            the context to be used
     * @return the buffer
     */
    public static byte[] ensureBufferSize(final int minCapacity, final Context2 context) {
        final byte[] buffer = context.buffer;
        // Fast path: the existing buffer already has room for pos plus minCapacity bytes.
        if (buffer != null && buffer.length >= context.pos + minCapacity) {
            return buffer;
        }
        if (buffer == null) {
            // A fresh buffer resets both positions so they index into the new array.
            context.buffer = new byte[8192];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Doubling copies bytes at the same offsets, so pos and readPos stay valid. Example:
            // 8192 bytes with pos 8000 and minCapacity 500 grows to 16384.
            final byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Copy as much of the data from the context into the {@code buffer} as it can hold. The amount transferred will be affected
     * by how much space is available in the buffer and how much spare data is in the context. The context buffer is released
     * once all of its data has been read.
     *
     * @param buffer
     *            the destination output buffer
     * @param bufferSize
     *            the space remaining in the destination output buffer
     * @param context
     *            the context to be used
     */
    public static void readResults(final byte[] buffer, final int bufferSize, final Context2 context) {
        if (context.buffer != null) {
            // Copies the smaller of the unread bytes and the destination space. Example: pos 10,
            // readPos 4, bufferSize 3 copies 3 and leaves readPos at 7.
            final int len = Math.min(context.pos - context.readPos, bufferSize);
            System.arraycopy(context.buffer, context.readPos, buffer, 0, len);
            context.readPos += len;
            // Dropping a drained buffer makes the next ensureBufferSize allocate anew and reset
            // both positions.
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
        }
    }

    /**
     * Line length, rounded down to a multiple of 4; 0 when either constructor argument is not positive.
     */
    public final int lineLength;

    /**
     * Constructor for children.
     *
     * @param unencodedBlockSize
     *            the requested line length
     * @param encodedBlockSize
     *            must be positive for the line length to be used
     */
    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize) {
        // Example: 76 stays 76, 77 becomes 76, 3 becomes 0. A non-positive argument gives 0.
        this.lineLength = unencodedBlockSize > 0 && encodedBlockSize > 0 ? unencodedBlockSize / 4 * 4 : 0;
    }

    /**
     * Encodes the UTF-8 bytes of the given string. If those bytes are null or empty they are returned unchanged.
     *
     * @param pArray
     *            a String to encode
     * @return encoded byte-array
     */
    public final byte[] getBytesUtf8(final String pArray) {
        // A null or empty result from StringUtil.getBytes skips encoding and is returned as is.
        byte[] bytes = StringUtil.getBytes(pArray, "UTF-8");
        if (bytes != null && bytes.length != 0) {
            final Context2 context = new Context2();
            encode(bytes, bytes.length, context);
            // The -1 call marks the end of input so any pending partial block is written out.
            encode(bytes, -1, context);
            // Nothing has been read yet, so pos is the full encoded length.
            final int length = context.pos;
            bytes = new byte[length];
            readResults(bytes, length, context);
        }
        return bytes;
    }

    /**
     * Decodes the given bytes and returns the result as a UTF-8 string. Empty input is read as it is; null gives null.
     *
     * @param bytes
     *            the byte array to decode
     * @return the decoded string
     */
    public final String newStringUtf8(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            final Context2 context = new Context2();
            decode(bytes, bytes.length, context);
            decode(bytes, -1, context);
            // Only the unread bytes form the result.
            final int length = context.pos - context.readPos;
            final byte[] result = new byte[length];
            readResults(result, length, context);
            bytes = result;
        }
        try {
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException("Unknown or unsupported character set name: ".concat("UTF-8"));
        }
    }

    /**
     * Encodes inAvail bytes of the given data into the context. Called once with the data and once more with inAvail
     * set to -1 to mark the end of the input.
     *
     * @param in
     *            byte[] array of binary data to encode.
     * @param inAvail
     *            Amount of bytes available from input for encoding.
     * @param context
     *            the context to be used
     */
    public abstract void encode(byte[] in, int inAvail, Context2 context);

    /**
     * Decodes inAvail bytes of the given data into the context. Called once with the data and once more with inAvail
     * set to -1 to mark the end of the input.
     *
     * @param in
     *            byte[] array of encoded data.
     * @param inAvail
     *            Amount of bytes available from input for decoding.
     * @param context
     *            the context to be used
     */
    public abstract void decode(byte[] in, int inAvail, Context2 context);
}
