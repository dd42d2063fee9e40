// Stand-in for DBFlow's minified ModelLoader (package `wa`, DBFlow is not served here): runs a query
// and turns its rows into models through the table's model adapter.
package wa;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class b_2<T> {
    /** The table's model class. */
    public final Class<T> a;
    /** The table's database definition, set by the caller on first use. */
    public com.raizlabs.android.dbflow.config.d_2 b;

    protected b_2(Class<T> table) {
        this.a = table;
    }

    /** Runs the query on the database (an Aa.f) and converts the rows. */
    public Object e(Object database, String sql) {
        Aa.g cursor = ((Aa.f) database).rawQuery(sql);
        try {
            return convert(cursor, FlowManager.<za.e<T>>d(a));
        } finally {
            cursor.close();
        }
    }

    protected abstract Object convert(Aa.g cursor, za.e<T> adapter);

    @SuppressWarnings("unchecked")
    protected T load(Aa.g cursor, za.e<T> adapter) {
        Object model = adapter.d();
        adapter.c(cursor, model);
        return (T) model;
    }
}
