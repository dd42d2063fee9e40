// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteDatabase). SQLCipher's engine is native
// code built for Android devices only, so it can't run in this build's JVM tests. This stand-in keeps the
// API the app calls and stores through Android's own SQLite: a passphrase is accepted but not applied, so
// files are not encrypted. ATTACH ... KEY and sqlcipher_export() copy the tables into the attached file.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import net.sqlcipher.Cursor;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps one Android database handle and forwards each call to it. Android's SQLite exceptions are
 * rethrown as this package's types, and cursors are returned through a dynamic proxy of the Cursor
 * interface. The CursorFactory argument of the open methods is ignored.
 */
public final class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    private static final Pattern ATTACH_KEY = Pattern.compile("(?is)^\\s*(ATTACH\\s+DATABASE\\s+\\S+\\s+AS\\s+\\w+)\\s+KEY\\s+(\\S+)\\s*$");
    private static final Pattern EXPORT = Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*$");

    /** Passed to the open methods for custom cursors; the stand-in always makes Android's. */
    public interface CursorFactory {
    }

    /** The Android database the stand-in stores through. */
    public final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags, SQLiteDatabaseHook hook) {
        try {
            SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
            if (hook != null) {
                // preKey and postKey run back to back with no key set between them, whereas
                // SQLCipher applies the password between the two calls.
                hook.preKey(database);
                hook.postKey(database);
            }
            return database;
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory, SQLiteDatabaseHook hook) {
        return openDatabase(file.getPath(), password, factory, OPEN_READWRITE | CREATE_IF_NECESSARY, hook);
    }

    /**
     * Only constraint failures keep a specific type here; every other failure becomes the base
     * SQLiteException, while SQLCipher has further subclasses, such as those for disk I/O or a
     * corrupt file.
     */
    static SQLiteException translate(android.database.sqlite.SQLiteException e) {
        return e instanceof SQLiteConstraintException
                ? new net.sqlcipher.database.SQLiteConstraintException(e.getMessage(), e)
                : new SQLiteException(e.getMessage(), e);
    }

    private static Cursor cursor(android.database.Cursor cursor) {
        return (Cursor) Proxy.newProxyInstance(Cursor.class.getClassLoader(), new Class<?>[]{Cursor.class},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(cursor, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    /** ATTACH ... KEY ? attaches the file; the key, the last argument, is not applied. */
    public void execSQL(String sql, Object[] args) {
        Matcher attach = ATTACH_KEY.matcher(sql);
        if (attach.matches() && args.length > 0) {
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 0, rest, 0, rest.length);
            sql = attach.group(1);
            args = rest;
        }
        try {
            db.execSQL(sql, args);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    /** Statements whose result is not read; sqlcipher_export('name') copies every table into that database. */
    public void rawExecSQL(String sql) {
        Matcher export = EXPORT.matcher(sql);
        if (!export.matches()) {
            execSQL(sql);
            return;
        }
        String target = export.group(1);
        List<String[]> tables = new ArrayList<>();
        try (android.database.Cursor c = db.rawQuery("SELECT name, sql FROM main.sqlite_master WHERE type = 'table' AND sql IS NOT NULL AND name NOT LIKE 'sqlite_%'", null)) {
            while (c.moveToNext()) tables.add(new String[]{c.getString(0), c.getString(1)});
        }
        // Only each table and its rows are copied, recreated from its stored CREATE statement;
        // indexes, triggers and views are not, unlike SQLCipher's sqlcipher_export, which copies
        // the whole schema.
        for (String[] table : tables) {
            String quoted = "\"" + table[0].replace("\"", "\"\"") + "\"";
            String create = table[1].replaceFirst("(?is)^\\s*CREATE\\s+TABLE\\s+(IF\\s+NOT\\s+EXISTS\\s+)?(\"[^\"]+\"|`[^`]+`|\\[[^\\]]+\\]|\\S+?)(?=\\s*\\()",
                    Matcher.quoteReplacement("CREATE TABLE " + target + "." + quoted));
            execSQL(create);
            execSQL("INSERT INTO " + target + "." + quoted + " SELECT * FROM main." + quoted);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return cursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    /** Arguments of any type; Android's SQLite binds them as their text. */
    public Cursor rawQuery(String sql, Object[] args) {
        String[] text = new String[args.length];
        for (int i = 0; i < args.length; i++) text[i] = args[i] == null ? null : String.valueOf(args[i]);
        return rawQuery(sql, text);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return cursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        try {
            return cursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setForeignKeyConstraintsEnabled(boolean enable) {
        db.setForeignKeyConstraintsEnabled(enable);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
