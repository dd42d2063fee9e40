// Stand-in for DBFlow's SQLCipher open helper (the dbflow-sqlcipher extension under its minified name
// `securedb.EncryptedOpenHelper`): DBFlow is not served here. Opens the database through the SQLCipher
// stand-in with the subclass's passphrase and lets the delegate create the tables of a new database.
package securedb;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class EncryptedOpenHelper extends net.sqlcipher.database.SQLiteOpenHelper {

    /** Creates the definition's tables; set by the subclass. */
    public dbhelper.OpenHelperDelegate delegate;

    protected EncryptedOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected abstract String getPassphrase();

    /** The writable database, opened (and created at first) with the passphrase. */
    public Aa.f getDatabase() {
        return new Aa.AndroidDatabase(getWritableDatabase(getPassphrase()).db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.onCreate(new Aa.AndroidDatabase(db.db));
    }

    /** No migrations are registered: an older database keeps its tables. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
