// Stand-in for DBFlow's minified IProperty (package `ua`, DBFlow is not served here): something a
// query can select, written as SQL.
package ua;

public abstract class a_2 {
    /** This property as it appears in a SELECT list. */
    public abstract String sql();
}
