/*
 * Defines the schema steps for the feedback queue table. Creation builds a table with an
 * auto-incrementing integer key and a text feedback column. Upgrading drops that table and
 * recreates it. Each step runs inside a flow built by DatabaseFlows, with SQL sent through the
 * instrumentation wrapper.
 */
package feedback.queue

import android.database.sqlite.SQLiteDatabase
import app.database2.DatabaseMigration
import app.flow.DbFlow
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import database.DatabaseFlows

class FeedbackMigration :
    DatabaseMigration {

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): DbFlow<Unit> {
        return DatabaseFlows.createFlow(sqLiteDatabase) { db ->
            SQLiteInstrumentation.execSQL(db, String.format(SQL_CREATE_TABLE,
                "queue",
                "id",
                "feedback"))
        }
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase): DbFlow<Unit> {
        return DatabaseFlows.createFlow(sqLiteDatabase) { db ->
            SQLiteInstrumentation.execSQL(db, String.format(SQL_DROP_TABLE, "queue"))
            SQLiteInstrumentation.execSQL(db, String.format(SQL_CREATE_TABLE,
                "queue",
                "id",
                "feedback"))
        }
    }

    companion object {
        private const val SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

        private const val SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS %s"
    }
}
