// Stand-in for DBFlow's minified TypeConvertedProperty (package `ua`, DBFlow is not served here): a
// column whose values go through a type converter, which the getter finds for the model class.
package ua;

public class d_2<T, V> extends a_2 {
    /** The table (null when built from a name alone). */
    public final Class<?> a;
    /** The column name. */
    public final ta.i_2 b;
    /** The companion property that compares in the other direction, made on first use. */
    public d_2<V, T> d;
    /** Whether values are converted to their database form. */
    public final boolean e;
    private final a_2 getter;

    public d_2(String name, a_2 getter) {
        this(null, new ta.i_2(name), true, getter);
    }

    public d_2(Class<?> table, ta.i_2 name, boolean convertToDatabase, a_2 getter) {
        this.a = table;
        this.b = name;
        this.e = convertToDatabase;
        this.getter = getter;
    }

    /** The type converter of this column for the given model class. */
    public pa.h converter(Class<?> modelClass) {
        return getter.a(modelClass);
    }

    /** A condition on this column; the caller sets its operation and value. */
    public ta.b_2 c() {
        return new ta.b_2(b);
    }

    @Override
    public String sql() {
        return b.quoted();
    }

    /** Finds the type converter of a column for a model class. */
    public interface a_2 {
        pa.h a(Class<?> modelClass);
    }
}
