// Stand-in for SQLCipher for Android (net.sqlcipher): see SQLiteDatabase.java.
package net.sqlcipher.database;

/** Called around the key being set on a newly opened database. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
