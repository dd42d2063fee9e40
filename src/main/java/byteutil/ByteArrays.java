package byteutil;

/**
 * Byte array helpers for the crypto code.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** The four bytes of {@code value}, most significant first. */
    public static byte[] fromInt(int value) {
        return new byte[] {
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }

    /** A copy of {@code source} from index {@code from} (inclusive) to {@code to} (exclusive). */
    public static byte[] copyRange(int from, int to, byte[] source) {
        if (from < 0 || to > source.length || from > to) {
            throw new IndexOutOfBoundsException("from: " + from + ", to: " + to + ", length: " + source.length);
        }
        byte[] result = new byte[to - from];
        System.arraycopy(source, from, result, 0, to - from);
        return result;
    }
}
