/*
 * Builds and migrates the SQLite database by running a fixed list of migration objects, each of
 * which exposes a create flow and an upgrade flow. Every open-helper callback blocks its calling
 * thread with runBlocking and collects each flow to completion before starting the next, so steps
 * run strictly in list order. The companion supplies the file name and schema version.
 */
package app.database2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.dbschema.CardListPresenter
import app.dbtable.BodyUpdateLambda
import app.eventstore.CpcReimbursementReasonsPresenterImpl
import app.eventstore.GroupDefaults
import app.eventstore.PassengerType
import app.forms.db.FormsSchema
import feedback.queue.FeedbackMigration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

class LorroviaDbHelper(context: Context) : SQLiteOpenHelper(context, DbName, null, DbVersion) {

    /**
     * List order is execution order for create, upgrade and downgrade alike.
     */
    private val migrations = listOf(
        BodyUpdateLambda(),
        FormsSchema(),
        CardListPresenter(),
        FeedbackMigration(),
        CpcReimbursementReasonsPresenterImpl(),
        GroupDefaults(),
        PassengerType(),
    )

    override fun onCreate(db: SQLiteDatabase?) = runBlocking {
        // A null database makes the callback return without running any migration.
        db ?: return@runBlocking
        for (migration in migrations) {
            migration.create(db).collect()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        db ?: return@runBlocking
        for (migrator in migrations) {
            // Old and new version numbers are not passed on, so each migrator decides on its own
            // what to change.
            migrator.upgrade(db).collect()
        }
    }

    // A downgrade runs the same step as an upgrade
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        db ?: return@runBlocking
        for (migrator in migrations) {
            migrator.upgrade(db).collect()
        }
    }

    internal companion object {
        /**
         * Raising this makes existing installs run onUpgrade on next open, and lowering it makes
         * them run onDowngrade.
         */
        const val DbVersion = 10
        const val DbName = "lorrovia.db"
    }
}
