// Stand-in for SQLCipher for Android (net.sqlcipher): see SQLiteDatabase.java.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
