// Stand-in for DBFlow's minified DatabaseStatement (package `Aa`, DBFlow is not served here): a
// compiled statement with the bind helpers the model adapters call.
package Aa;

import android.database.sqlite.SQLiteStatement;

public final class d_2 {
    private final SQLiteStatement statement;

    public d_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds text, or NULL for a null value. */
    public void e(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Binds non-null text. */
    public void d(int index, String value) {
        statement.bindString(index, value);
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** Binds a whole number, or NULL for a null value. */
    public void c(int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    /** Runs a query that returns one number, e.g. a count. */
    public long i() {
        return statement.simpleQueryForLong();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /** Closes the statement. */
    public void f() {
        statement.close();
    }
}
