// Stand-in for DBFlow's minified FlowCursor (package `Aa`, DBFlow is not served here): a cursor with
// a reader that gives null for a missing or NULL column.
package Aa;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class g extends CursorWrapper {
    /** The wrapped cursor. */
    public final Cursor a;

    public g(Cursor cursor) {
        super(cursor);
        this.a = cursor;
    }

    /** The text of a column, or null when the column is missing or NULL. */
    public String d(String column) {
        int index = a.getColumnIndex(column);
        return index != -1 && !a.isNull(index) ? a.getString(index) : null;
    }
}
