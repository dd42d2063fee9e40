package app.eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.events.EventRecord

/** The event engine's database, and how a defaultevents row is read from it. */
class DatabaseHolder(val writableDatabase: SQLiteDatabase) {

    /** Reads the row the cursor stands on. */
    fun readEvent(cursor: Cursor): EventRecord {
        val modulesIndex = cursor.getColumnIndex("modules")
        return EventRecord(
            campaignId = cursor.getString(cursor.getColumnIndexOrThrow("campaignId")),
            modules = if (modulesIndex == -1 || cursor.isNull(modulesIndex)) null else cursor.getString(modulesIndex)
        )
    }
}
