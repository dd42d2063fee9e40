/*
 * Runs FormsSchema's create and upgrade steps on an in-memory SQLite database under Robolectric,
 * then inspects the forms table with raw SQL. Each step hands back a DbFlow that does its work
 * only when collected, so the run helper collects it with an empty collector inside runBlocking.
 */
package app.forms.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.flow.DbFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsSchemaTest {

    /**
     * create(null) opens an in-memory database, and JUnit builds a new instance for each test, so
     * every test starts with no tables.
     */
    private val db = SQLiteDatabase.create(null)
    private val schema = FormsSchema()

    private fun DbFlow<Unit>.run() = runBlocking { collect(FlowCollector { }) }

    private fun count(): Int = db.rawQuery("SELECT COUNT(*) FROM forms", null).use {
        it.moveToFirst(); it.getInt(0)
    }

    @Test
    fun createMakesTheFormsTableKeyedById() {
        // The flow must be collected before the insert below, or the forms table would not exist
        // yet.
        schema.onCreate(db).run()
        db.execSQL("INSERT INTO forms (id, form) VALUES (?, ?)", arrayOf("a", "{}"))

        val form = db.rawQuery("SELECT form FROM forms WHERE id = ?", arrayOf("a")).use {
            it.moveToFirst(); it.getString(0)
        }
        assertEquals("{}", form)
    }

    @Test
    fun upgradeRebuildsTheTableAndDropsStoredForms() {
        schema.onCreate(db).run()
        db.execSQL("INSERT INTO forms (id, form) VALUES (?, ?)", arrayOf("a", "{}"))

        // The row inserted above must not survive this step, so count() reads zero.
        schema.onUpgrade(db).run()

        assertEquals(0, count())
    }
}
