package qb2;

import org.jetbrains.annotations.NotNull;

public final class Base64 {

    @NotNull
    public static final byte[] a;

    // Standard Base64 alphabet; the URL-safe alphabet is built as well.
    static {
        okio.ByteString byteString = okio.ByteString.EMPTY;
        // The index is the 6-bit value, so 0 maps to 'A' and 26 maps to 'a'.
        a = okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
