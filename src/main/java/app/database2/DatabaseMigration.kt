package app.database2

import android.database.sqlite.SQLiteDatabase
import app.flow.DbFlow

/**
 * One table's schema step in the app database: creates the table on a new database and rebuilds
 * it on a version change. Each step runs when its flow is collected.
 */
interface DatabaseMigration {
    fun onCreate(sqLiteDatabase: SQLiteDatabase): DbFlow<Unit>
    fun onUpgrade(sqLiteDatabase: SQLiteDatabase): DbFlow<Unit>
}
