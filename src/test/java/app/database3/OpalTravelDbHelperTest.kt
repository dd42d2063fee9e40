/*
 * Calls the helper's onCreate and onUpgrade directly on a SQLCipher database file in the app's
 * cache dir instead of letting the helper open one. The first test creates the current schema,
 * writes a SaveLocationEntity through SavedLocationDao and reads it back with fromCursor. The
 * second builds the older tables by hand, upgrades from 4 to 8 and queries the result. ids reads
 * the first column of each row as a long.
 */
package app.database3

import account.store.AppPreferences
import app.format.CryptoUtil
import app.location.LocationType
import app.location.SaveLocationEntity
import app.location.SaveLocationEntity.SavedLocationType
import app.location.SavedLocationDao
import app.location.TransportMode2
import com.google.gson.Gson
import net.sqlcipher.database.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The saved-trips database: its schema, a saved location's round trip and the version 4 upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpalTravelDbHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val helper = OpalTravelDbHelper(app, AppPreferences(app.getSharedPreferences("p", 0), Gson(), CryptoUtil()))
    /**
     * The connection opened here is the one both tests use, and it is closed after each test.
     */
    private val db = SQLiteDatabase.openOrCreateDatabase(File(app.cacheDir, "opal-test.sqlite"), "", null, null)

    @After
    fun close() = db.close()

    /**
     * Rows are read with moveToNext until it returns false, each giving column 0 as a long. use
     * closes the cursor even if reading throws.
     */
    private fun ids(sql: String, vararg args: String): List<Long> = db.rawQuery(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
    }

    @Test
    fun aSavedLocationReadsBackAsItWasWritten() {
        helper.onCreate(db)
        val saved = SaveLocationEntity(
            locationId = "10101100", latitude = -33.88, longitude = 151.21,
            modes = listOf(TransportMode2.TRAIN, TransportMode2.BUS), name = "Central Station", place = "Sydney",
            statelessId = "200060", typeEntity = LocationType.STOP, isTsn = true, colour = "#F6891F"
        )

        // insertLocation returns the new row's id, which is used below to find that row again.
        val id = SavedLocationDao.insertLocation(db, saved, SavedLocationType.SEARCH_LOCATION)

        val read = db.query("saved_location", null, "saved_location_id=?", arrayOf(id.toString()), null, null, null).use {
            assertTrue(it.moveToNext())
            // fromCursor fills an empty entity from the row, so comparing it with saved checks the
            // round trip through the columns.
            SaveLocationEntity().also { entity -> entity.fromCursor(it) }
        }
        assertEquals(saved, read)
        // Modes are kept as their values, comma-separated.
        assertEquals("1,5", db.rawQuery("SELECT modes FROM saved_location", arrayOf<String>()).use { it.moveToFirst(); it.getString(0) })
    }

    @Test
    fun theVersion4UpgradeMergesDuplicateLocationsAndTheSearchesBetweenThem() {
        // The version 4 shape: no is_tsn/colour, no line and search-type columns.
        db.execSQL("CREATE TABLE saved_location (saved_location_id INTEGER PRIMARY KEY, saved_location_type TEXT, location_id TEXT, created INTEGER, display_order INTEGER, latitude DOUBLE, longitude DOUBLE, modes TEXT, name TEXT, omc_id TEXT, place TEXT, quality INTEGER, stateless_id TEXT, type INTEGER, type_name TEXT)")
        db.execSQL("CREATE TABLE saved_search (saved_search_id INTEGER PRIMARY KEY, created INTEGER, display_order INTEGER, from_location_id INTEGER, to_location_id INTEGER, saved_search_modes TEXT)")
        // Locations 3 and 4 repeat the names of 1 and 2 with otherwise equal values, which makes
        // them the duplicates that the upgrade folds into 1 and 2.
        for ((id, name) in listOf(1 to "Central", 2 to "Wynyard", 3 to "Central", 4 to "Wynyard")) {
            db.execSQL(
                "INSERT INTO saved_location VALUES (?, 'search', 'L', 0, 0, 1.0, 2.0, '', ?, 'o', 'p', 0, 's', 6, 't')",
                arrayOf<Any>(id, name)
            )
        }
        // Searches 10 and 11 are the same trip once 3 and 4 are folded into 1 and 2; 12 goes the other way.
        for ((id, from, to) in listOf(Triple(10, 1, 2), Triple(11, 3, 4), Triple(12, 4, 1))) {
            db.execSQL("INSERT INTO saved_search VALUES (?, 0, 0, ?, ?, '')", arrayOf<Any>(id, from, to))
        }

        helper.onUpgrade(db, 4, 8)

        // Only the first location of each duplicate pair remains.
        assertEquals(listOf(1L, 2L), ids("SELECT saved_location_id FROM saved_location ORDER BY 1"))
        // After remapping, search 11 runs from 1 to 2 and equals search 10, so it is dropped.
        // Search 12 runs from 2 to 1, the other direction, so it stays.
        assertEquals(listOf(10L, 12L), ids("SELECT saved_search_id FROM saved_search ORDER BY 1"))
        // UNION ALL does not drop repeated values, so both endpoints of search 12 come back: from
        // 2 and to 1.
        assertEquals(listOf(2L, 1L), ids("SELECT from_location_id FROM saved_search WHERE saved_search_id = 12 UNION ALL SELECT to_location_id FROM saved_search WHERE saved_search_id = 12"))
        // Columns of the later versions are there, with their defaults.
        assertEquals(listOf(0L), ids("SELECT is_tsn FROM saved_location WHERE saved_location_id = ?", "1"))
        assertEquals(listOf(0L), ids("SELECT search_type FROM saved_search WHERE saved_search_id = ?", "10"))
        // recent_search exists after the upgrade and is empty, since counting rows in a missing
        // table would raise an error instead.
        assertEquals(listOf(0L), ids("SELECT COUNT(*) FROM recent_search"))
    }
}
