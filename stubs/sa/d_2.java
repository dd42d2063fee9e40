// Stand-in for DBFlow's minified SqlUtils (package `sa`, DBFlow is not served here): the hex digits
// that blob values are written with.
package sa;

public final class d_2 {
    public static final char[] a = "0123456789ABCDEF".toCharArray();

    private d_2() {
    }
}
