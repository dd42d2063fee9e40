// Stand-in for DBFlow's minified SQLOperator (package `ta`, DBFlow is not served here): a piece of a
// WHERE clause that writes itself as SQL.
package ta;

public interface l_2 {
    /** Appends this condition as SQL. */
    void a(StringBuilder sql);
}
