// Stand-in for SQLCipher for Android (net.sqlcipher): see SQLiteDatabase.java.
package net.sqlcipher.database;

import android.content.Context;

/** Opens the named database once, creating or upgrading it to the helper's version in a transaction. */
public abstract class SQLiteOpenHelper {
    /**
     * Keeps one open database per helper and reuses it while it stays open; the password goes to
     * openOrCreateDatabase, which does not apply it in this stub.
     */
    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) return database;
        java.io.File file = context.getDatabasePath(name);
        java.io.File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, password, null, null);
        onConfigure(db);
        int current = db.getVersion();
        if (current != version) {
            db.beginTransaction();
            try {
                if (current == 0) onCreate(db);
                else onUpgrade(db, current, version);
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        onOpen(db);
        database = db;
        return db;
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null) database.close();
        database = null;
    }
}
