/*
 * Defines the forms table, with a text id as primary key and one text form column, for the
 * migration framework. Creation builds the table once, and every upgrade rebuilds it.
 */
package app.forms.db

import android.database.sqlite.SQLiteDatabase
import database.observe
import app.database2.DatabaseMigration

class FormsSchema : DatabaseMigration {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) =
        sqLiteDatabase.observe {
            it.execSQL(
                String.format(
                    CreateTableQuery,
                    TableName,
                    Field0, Field1
                )
            )
        }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase) =
        sqLiteDatabase.observe {
            // Dropping first means an upgrade discards every stored form instead of migrating
            // rows. IF EXISTS keeps the drop from failing when the table is absent.
            it.execSQL(String.format(DropTableQuery, TableName))
            // With its arguments filled in, the format reads CREATE TABLE IF NOT EXISTS forms (id
            // VARCHAR PRIMARY KEY, form VARCHAR);
            it.execSQL(
                String.format(
                    CreateTableQuery,
                    TableName,
                    Field0,
                    Field1
                )
            )
        }

    private companion object {
        private const val CreateTableQuery =
            "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"
        private const val Field0 = "id"
        private const val Field1 = "form"
        private const val TableName = "forms"
        private const val DropTableQuery = "DROP TABLE IF EXISTS %s"
    }
}
