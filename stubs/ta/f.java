// Stand-in for DBFlow's minified From (package `ta`, DBFlow is not served here): "<select or delete>
// FROM `Table`", the table named after the model class.
package ta;

public final class f<T> {
    /** The statement this starts from: a Select (m_2) or a Delete (e). */
    public final Object c;
    /** The table's model class. */
    public final Class<T> a;
    /** The table's model adapter, looked up by the caller on first use. */
    public za.b_2<T> b;

    public f(Object statement, Class<T> table) {
        this.c = statement;
        this.a = table;
    }

    /** The SQL of this statement. */
    public String b() {
        return c + " FROM `" + a.getSimpleName() + "`";
    }
}
