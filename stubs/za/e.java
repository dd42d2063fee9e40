// Stand-in for DBFlow's minified ModelAdapter (package `za`, DBFlow is not served here): what a table
// adapter implements (exists, primary key condition, load from a cursor, new model, bind for insert
// and for update), and save, which inserts or updates a model with those binds. The column names come
// from the adapter's public static `allColumnProperties`, in bind order, the first being the key.
package za;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class e<T> extends b_2<T> {
    /** Whether the model's row exists. */
    public abstract boolean a(Object model, Aa.f database);

    /** The condition that selects the model's row. */
    public abstract ta.k_2 b(Object model);

    /** Loads the cursor's current row into the model. */
    public abstract void c(Aa.g cursor, Object model);

    /** A new, empty model. */
    public abstract Object d();

    /** Binds the model's columns for an insert. */
    public abstract void e(Aa.d_2 statement, Object model);

    /** Binds the model's columns and then its key for an update. */
    public abstract void f(Aa.d_2 statement, Object model);

    /** Inserts the model's row, or updates it when it exists. */
    public void save(Object model) {
        Aa.f database = FlowManager.c(model.getClass()).d();
        String table = "`" + model.getClass().getSimpleName() + "`";
        String[] columns = columnNames();
        StringBuilder sql = new StringBuilder();
        boolean exists = a(model, database);
        if (exists) {
            sql.append("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? "," : "").append('`').append(columns[i]).append("`=?");
            }
            sql.append(" WHERE `").append(columns[0]).append("`=?");
        } else {
            sql.append("INSERT INTO ").append(table).append(" (");
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? "," : "").append('`').append(columns[i]).append('`');
            }
            sql.append(") VALUES (");
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? ",?" : "?");
            }
            sql.append(')');
        }
        Aa.d_2 statement = database.compileStatement(sql.toString());
        try {
            if (exists) {
                f(statement, model);
                statement.executeUpdateDelete();
            } else {
                e(statement, model);
                statement.executeInsert();
            }
        } finally {
            statement.f();
        }
        ra.d_2.a().c(model.getClass(), exists ? "UPDATE" : "INSERT");
    }

    /** Creates the model's table with the adapter's columns, the first being the key. */
    public String creationQuery() {
        String[] columns = columnNames();
        return "CREATE TABLE IF NOT EXISTS `" + d().getClass().getSimpleName() + "` (`"
                + String.join("`, `", columns) + "`, PRIMARY KEY(`" + columns[0] + "`))";
    }

    /** The table's column names in bind order. */
    public String[] columnNames() {
        try {
            ua.a_2[] properties = (ua.a_2[]) getClass().getField("allColumnProperties").get(null);
            String[] names = new String[properties.length];
            for (int i = 0; i < properties.length; i++) {
                names[i] = properties[i].sql().replace("`", "");
            }
            return names;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("The adapter " + getClass().getName() + " declares no allColumnProperties", ex);
        }
    }
}
