// Stand-in for DBFlow's minified Where (package `ta`, DBFlow is not served here): a From with its
// conditions joined by AND and an optional row limit; runs itself on a database.
package ta;

import android.database.CursorWrapper;

public final class n_2<T> {
    /** The table's model class. */
    public final Class<T> a;
    /** The table's model adapter, looked up by the caller on first use. */
    public za.b_2<T> b;
    /** The From this filters. */
    public final f<T> c;
    /** The row limit; -1 for none. */
    public int l = -1;
    private final l_2[] conditions;

    public n_2(f<T> from, l_2[] conditions) {
        this.c = from;
        this.a = from.a;
        this.conditions = conditions;
    }

    /** The SQL of this statement. */
    public String b() {
        StringBuilder sql = new StringBuilder(c.b());
        if (conditions.length > 0) {
            sql.append(" WHERE ");
            for (int i = 0; i < conditions.length; i++) {
                if (i > 0) {
                    sql.append(" AND ");
                }
                conditions[i].a(sql);
            }
        }
        if (l > 0) {
            sql.append(" LIMIT ").append(l);
        }
        return sql.toString();
    }

    /** What running this statement does to the table: "DELETE" or "SELECT". */
    public String a() {
        return c.c instanceof e ? "DELETE" : "SELECT";
    }

    /**
     * Runs this statement on the database (an Aa.f). A select returns its rows; a delete runs and
     * returns null, and the caller reports the change.
     */
    public CursorWrapper c(Object database) {
        Aa.f db = (Aa.f) database;
        String sql = b();
        if (c.c instanceof e) {
            db.execSQL(sql);
            return null;
        }
        return db.rawQuery(sql);
    }
}
