package lang;

import java.io.UnsupportedEncodingException;

/**
 * String-to-bytes conversion for the codecs.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * The bytes of the string in the named charset, or null for a null string. An unknown charset
     * name is a programming error and is thrown unchecked.
     */
    public static byte[] getBytes(final String string, final String charsetName) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(charsetName + ": " + e);
        }
    }
}
