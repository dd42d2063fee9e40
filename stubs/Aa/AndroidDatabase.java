// Part of the DBFlow stand-in (DBFlow is not served here): the DatabaseWrapper over an Android
// SQLiteDatabase.
package Aa;

import android.database.sqlite.SQLiteDatabase;

public final class AndroidDatabase implements f {
    public final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public d_2 compileStatement(String sql) {
        return new d_2(database.compileStatement(sql));
    }

    @Override
    public g rawQuery(String sql) {
        return new g(database.rawQuery(sql, null));
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
