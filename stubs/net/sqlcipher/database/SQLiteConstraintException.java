// Stand-in for SQLCipher for Android (net.sqlcipher): see SQLiteDatabase.java.
package net.sqlcipher.database;

public class SQLiteConstraintException extends SQLiteException {
    public SQLiteConstraintException(String message, Throwable cause) {
        super(message, cause);
    }
}
