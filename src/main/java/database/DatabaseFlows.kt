package database

import android.database.sqlite.SQLiteDatabase
import app.flow.DbFlow

/** Builds the flows that run a database operation when they are collected. */
object DatabaseFlows {
    @JvmStatic
    fun <T> createFlow(database: SQLiteDatabase, operation: (SQLiteDatabase) -> T): DbFlow<T> =
        DbFlow(database, operation)
}

/** A flow that runs [operation] on this database each time it is collected. */
fun <T> SQLiteDatabase.observe(operation: (SQLiteDatabase) -> T): DbFlow<T> =
    DatabaseFlows.createFlow(this, operation)
