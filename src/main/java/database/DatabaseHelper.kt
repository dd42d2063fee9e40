package database

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import java.io.File

/**
 * Tells whether a database file of the app exists and is encrypted, and encrypts a plain one in
 * place with SQLCipher. SQLiteDatabase.loadLibs must have been called first.
 */
object DatabaseHelper {

    enum class DatabaseState {
        DOES_NOT_EXIST,
        UNENCRYPTED,
        ENCRYPTED
    }

    /**
     * A file that opens with an empty key and can be read is plain; one that can't is encrypted.
     */
    @JvmStatic
    fun getDatabaseState(context: Context, databaseName: String): DatabaseState {
        val databaseFile = context.getDatabasePath(databaseName)
        if (!databaseFile.exists()) {
            return DatabaseState.DOES_NOT_EXIST
        }
        var database: SQLiteDatabase? = null
        return try {
            database = SQLiteDatabase.openDatabase(databaseFile.absolutePath, "", null, SQLiteDatabase.OPEN_READONLY)
            database.version
            DatabaseState.UNENCRYPTED
        } catch (e: SQLiteException) {
            DatabaseState.ENCRYPTED
        } finally {
            database?.close()
        }
    }

    /**
     * Copies the plain database into a new file encrypted with the passphrase, then puts the new
     * file in the place of the old one. The plain file is only removed after the copy succeeded.
     */
    @JvmStatic
    fun encryptDatabase(context: Context, databaseName: String, passphrase: ByteArray) {
        val originalFile = context.getDatabasePath(databaseName)
        if (!originalFile.exists()) {
            return
        }
        val encryptedFile = File.createTempFile("sqlcipherutils", "tmp", context.cacheDir)
        val database = SQLiteDatabase.openDatabase(originalFile.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
        val version = database.version
        try {
            database.execSQL(
                "ATTACH DATABASE ? AS encrypted KEY ?",
                arrayOf<Any>(encryptedFile.absolutePath, String(passphrase))
            )
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            database.rawExecSQL("DETACH DATABASE encrypted")
        } finally {
            database.close()
        }
        val encrypted = SQLiteDatabase.openDatabase(encryptedFile.absolutePath, String(passphrase), null, SQLiteDatabase.OPEN_READWRITE)
        encrypted.version = version
        encrypted.close()
        if (originalFile.delete()) {
            encryptedFile.renameTo(originalFile)
        }
    }
}
