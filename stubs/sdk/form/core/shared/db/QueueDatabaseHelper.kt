// Stand-in for the in-app survey SDK's queue database (sdk.form.core.shared.db): the SDK is not
// served by a Maven registry here. One table holds the feedback waiting to be sent.
package sdk.form.core.shared.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class QueueDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "lorrovia_queue.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE queue (id TEXT PRIMARY KEY, data TEXT, retrycount INTEGER DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        @Volatile
        private var helper: QueueDatabaseHelper? = null

        /** The one helper of the application. */
        fun instance(context: Context): QueueDatabaseHelper =
            helper ?: synchronized(this) {
                helper ?: QueueDatabaseHelper(context.applicationContext).also { helper = it }
            }
    }
}
