package app.flow

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [operation] on [database] each time it is collected and emits what it returns (a Cursor for
 * queries, a count or Unit for writes). The operation runs in the collector's context.
 */
class DbFlow<T>(
    private val database: SQLiteDatabase,
    private val operation: (SQLiteDatabase) -> T,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emit(operation(database))
    }
}
