// Stand-in for DBFlow's minified Property (package `ua`, DBFlow is not served here): a column of a
// table.
package ua;

public class b_2<T> extends a_2 {
    public final Class<?> table;
    public final String name;

    public b_2(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String sql() {
        return "`" + name + "`";
    }
}
