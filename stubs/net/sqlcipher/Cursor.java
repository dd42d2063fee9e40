// Stand-in for SQLCipher for Android (net.sqlcipher), whose engine is native code built for Android only:
// see database/SQLiteDatabase.java.
package net.sqlcipher;

/** A query result; the stand-in's cursors are Android's SQLite cursors. */
public interface Cursor extends android.database.Cursor {
}
