// Stand-in for DBFlow's minified NotifyDistributor (package `ra`, DBFlow is not served here): reports
// a table change to the content observers of the table's dbflow:// URI.
package ra;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Reports that the action (e.g. "DELETE") changed the table. */
    public void c(Class<?> table, Object action) {
        Uri uri = Uri.parse("dbflow://" + table.getSimpleName() + "?action=" + action);
        FlowManager.getContext().getContentResolver().notifyChange(uri, null);
    }
}
