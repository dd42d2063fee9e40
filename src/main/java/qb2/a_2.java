package qb2;

import org.jetbrains.annotations.NotNull;

public final class a_2 {

    @NotNull
    public static final byte[] a;

    // Standard Base64 alphabet; the URL-safe alphabet is built as well.
    static {
        i_2 byteString = i_2.d;
        // The index is the 6-bit value, so 0 maps to 'A' and 26 maps to 'a'.
        a = i_2.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a;
        i_2.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
