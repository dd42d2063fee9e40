/*
 * Supplies the helper's writable database, creating the helper on the application context lazily
 * on first call and reusing it afterwards; the scope is ignored.
 */
package app.di5

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database2.LorroviaDbHelper

class DatabaseFactoryModule(
    private val context: Context,
) : Function1<BindScope, SQLiteDatabase> {

    private val helper by lazy { LorroviaDbHelper(context.applicationContext) }

    override fun invoke(realScope: BindScope): SQLiteDatabase {
        return helper.writableDatabase
    }
}
