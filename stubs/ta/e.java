// Stand-in for DBFlow's minified Delete (package `ta`, DBFlow is not served here).
package ta;

public final class e {
    @Override
    public String toString() {
        return "DELETE";
    }
}
