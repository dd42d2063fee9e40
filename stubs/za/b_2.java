// Stand-in for DBFlow's minified RetrievalAdapter (package `za`, DBFlow is not served here): the
// loaders of a table, made by the caller on first use.
package za;

public abstract class b_2<T> {
    /** Loads a single row. */
    public wa.b_2<T> a;
    /** Loads a list of rows. */
    public wa.a_2<T> b;
}
