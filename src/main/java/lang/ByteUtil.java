package lang;

/**
 * Byte-count helpers for key size messages.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * The number of bits in the given number of bytes.
     */
    public static int bitLength(final int byteLength) {
        return byteLength * 8;
    }
}
