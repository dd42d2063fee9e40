// Stand-in for DBFlow's minified Operator (package `ta`, DBFlow is not served here): "column
// operation value". The caller sets the operation (a), the value (b) and marks the value set (e).
package ta;

import java.util.Date;

public final class b_2 implements l_2 {
    public final i_2 column;
    /** The operation, e.g. "=". */
    public String a;
    /** The value compared with. */
    public Object b;
    /** Whether the value has been set. */
    public boolean e;

    public b_2(i_2 column) {
        this.column = column;
    }

    @Override
    public void a(StringBuilder sql) {
        sql.append(column.quoted()).append(a == null ? "=" : a);
        if (e) {
            sql.append(literal(b));
        }
    }

    /** A value as an SQL literal: NULL, a number, or text in single quotes with quotes doubled. */
    public static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return Long.toString(((Date) value).getTime());
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
