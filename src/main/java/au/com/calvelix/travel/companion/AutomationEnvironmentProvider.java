/*
 * Exposes one stored setting through a read-only content provider. Every query returns a cursor
 * with one row and one column, holding the string stored under OTA_VAR_ENVIRONMENT in a private
 * SharedPreferences file. Updates, inserts and deletes all throw SQLException.
 */
package au.com.calvelix.travel.companion;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;

import androidx.annotation.Nullable;

public class AutomationEnvironmentProvider extends ContentProvider {
    /**
     * The single column name. Each row's values must follow this array's order.
     */
    public static final String[] COLUMNS = {"companion_settings"};

    @Override
    public final boolean onCreate() {
        // Nothing is set up here, because the preferences file is opened on every query.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // getContext is available once the provider has been created, so it is non-null here.
        Context context = this.getContext();

        SharedPreferences info = context.getSharedPreferences("automation_env_shared_preference",
                Context.MODE_PRIVATE);

        // A missing key yields "" rather than null, so the single row is always present. The uri,
        // projection, selection and sort order are all ignored.
        String environment = info.getString("OTA_VAR_ENVIRONMENT", "");

        Object[] row = new Object[] { environment };
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // The same MIME type is returned for every uri.
        return "vnd.android.cursor.item/companion";
    }

    @Override
    public final int update(Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        // All write paths reject the call and include the uri in the message.
        throw new SQLException("Unsupported: " + uri);
    }

    @Override
    public final Uri insert(Uri uri, @Nullable ContentValues values) {
        throw new SQLException("Unsupported: " + uri);
    }

    @Override
    public final int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new SQLException("Unsupported: " + uri);
    }
}
