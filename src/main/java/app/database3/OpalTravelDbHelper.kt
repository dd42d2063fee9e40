/*
 * Opens an SQLCipher-encrypted SQLite file at schema version 8 and keeps its tables in step with
 * that version. The passphrase comes from two stored preference values. They are handed to
 * FloatingToolbarActivity.decryptWithKeyStore, and the result is cached and passed to every open.
 * onConfigure switches on foreign key enforcement for each connection, onCreate builds the four
 * tables in a fresh file, and onUpgrade brings an older file forward block by block. Callers only
 * use the four open methods; the first of those calls triggers the passphrase work and whichever
 * of create or upgrade the stored version needs.
 */
package app.database3

import account.store.AppPreferences
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper
import toolbar.FloatingToolbarActivity

/**
 * The file name and version 8 go to the base helper, which runs either onCreate or onUpgrade for a
 * given file, never both. The tables onCreate builds must therefore match the shape onUpgrade ends
 * with, and each version bump needs a block in both.
 */
class OpalTravelDbHelper constructor(
    context: Context,
    private val localProperties: AppPreferences,
) : SQLiteOpenHelper(context, "OpalTravel.sqlite", null, 8) {

    /**
     * Computed on the first open and then reused for the life of this helper, so the preferences
     * are read and decrypted only once. Kotlin's default lazy is synchronized, so two threads
     * opening at once still run the block a single time.
     */
    private val passphrase = lazy {
        val encryptedPassphrase = localProperties.preferences.getString(
            "KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED",
            null
        ).orEmpty().toByteArray()

        // The initialisation vector is stored under its own key and is passed as a string, while
        // the encrypted passphrase above is passed as bytes.
        val initialisationVector = localProperties.preferences.getString(
            "KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR",
            null
        ).orEmpty()
        // The lambda's result is this call's return value, and that is what every open passes to
        // the cipher.
        FloatingToolbarActivity.decryptWithKeyStore(
            initialisationVector,
            encryptedPassphrase
        )

    }

    /**
     * The base helper opens with the cached passphrase and, on the first call, creates or upgrades
     * the file before returning it.
     */
    fun openReadable(): SQLiteDatabase = getReadableDatabase(passphrase.value)

    fun openWritable(): SQLiteDatabase = getWritableDatabase(passphrase.value)

    /** The same opens under the names the saved-trip repository uses. */
    fun readable(): SQLiteDatabase = openReadable()

    fun writable(): SQLiteDatabase = openWritable()

    /**
     * SQLite enforces foreign keys per connection, so the setting is applied each time a
     * connection is configured. With it on, the REFERENCES clauses on saved_search and
     * recent_search reject a non-null location id that has no matching saved_location row.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The four CREATE statements are committed together only once setTransactionSuccessful is
        // reached.
        db.beginTransaction()
        db.execSQL(
            "CREATE TABLE saved_location (" +
                    "saved_location_id INTEGER PRIMARY KEY," +
                    "saved_location_type TEXT," +
                    "location_id TEXT," +
                    "created INTEGER," +
                    "display_order INTEGER," +
                    "latitude DOUBLE," +
                    "longitude DOUBLE," +
                    "modes TEXT," +
                    "name TEXT," +
                    "omc_id TEXT," +
                    "place TEXT," +
                    "quality INTEGER," +
                    "stateless_id TEXT," +
                    "type INTEGER," +
                    "type_name TEXT," +
                    "is_tsn BOOLEAN," +
                    "colour TEXT" +
                    ")"
        )
        db.execSQL(
            "CREATE TABLE saved_search (" +
                    "saved_search_id INTEGER PRIMARY KEY," +
                    "created INTEGER," +
                    "display_order INTEGER," +
                    "from_location_id INTEGER," +
                    "to_location_id INTEGER," +
                    "saved_search_modes TEXT," +
                    "line_numbers TEXT," +
                    "diva_id TEXT," +
                    "line_description TEXT," +
                    "colour TEXT," +
                    "search_type INTEGER," +
                    "FOREIGN KEY (from_location_id) " +
                    " REFERENCES saved_location (saved_location_id)," +
                    "FOREIGN KEY (to_location_id) " +
                    " REFERENCES saved_location (saved_location_id)" +
                    ")"
        )
        // saved_geofence has no foreign keys. onUpgrade drops and rebuilds it on every version
        // change.
        db.execSQL(
            "CREATE TABLE saved_geofence (" +
                    "row_id INTEGER PRIMARY KEY," +
                    "id TEXT," +
                    "type INTEGER" +
                    ")"
        )

        db.execSQL(
            "CREATE TABLE recent_search (" +
                    "recent_search_id INTEGER PRIMARY KEY," +
                    "created INTEGER," +
                    "updated INTEGER," +
                    "from_location_id INTEGER," +
                    "to_location_id INTEGER," +
                    "saved_search_modes TEXT," +
                    "line_numbers TEXT," +
                    "diva_id TEXT," +
                    "line_description TEXT," +
                    "colour TEXT," +
                    "search_type INTEGER," +
                    "FOREIGN KEY (from_location_id) " +
                    " REFERENCES saved_location (saved_location_id)," +
                    "FOREIGN KEY (to_location_id) " +
                    " REFERENCES saved_location (saved_location_id)" +
                    ")"
        )

        // Marks the work for commit. Without this call, endTransaction would roll back all four
        // tables.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * The steps accumulate. A file at version 1 gets both tables rebuilt in the current shape and
     * skips the column additions, while a file at version 7 runs only the last block and the
     * geofence rebuild. All of it is one transaction.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        // One transaction wraps every block below, so the steps commit together or not at all.
        db.beginTransaction()
        // The rebuilt tables already hold every later column, so the ALTER blocks below start at
        // version 2. A version 1 file still lacks recent_search, which the version 7 block
        // creates.
        if (oldVersion < 2) {
            // recreates both tables, dropping their data
            db.execSQL("DROP TABLE IF EXISTS saved_search")
            // saved_search is dropped first, so no table referencing saved_location remains when
            // it goes.
            db.execSQL("DROP TABLE IF EXISTS saved_location")
            db.execSQL(
                "CREATE TABLE saved_location (" +
                        "saved_location_id INTEGER PRIMARY KEY," +
                        "saved_location_type TEXT," +
                        "location_id TEXT," +
                        "created INTEGER," +
                        "display_order INTEGER," +
                        "latitude DOUBLE," +
                        "longitude DOUBLE," +
                        "modes TEXT," +
                        "name TEXT," +
                        "omc_id TEXT," +
                        "place TEXT," +
                        "quality INTEGER," +
                        "stateless_id TEXT," +
                        "type INTEGER," +
                        "type_name TEXT," +
                        "is_tsn BOOLEAN," +
                        "colour TEXT" +
                        ")"
            )
            db.execSQL(
                "CREATE TABLE saved_search (" +
                        "saved_search_id INTEGER PRIMARY KEY," +
                        "created INTEGER," +
                        "display_order INTEGER," +
                        "from_location_id INTEGER," +
                        "to_location_id INTEGER," +
                        "saved_search_modes TEXT," +
                        "line_numbers TEXT," +
                        "diva_id TEXT," +
                        "line_description TEXT," +
                        "colour TEXT," +
                        "search_type INTEGER," +
                        "FOREIGN KEY (from_location_id) " +
                        " REFERENCES saved_location (saved_location_id)," +
                        "FOREIGN KEY (to_location_id) " +
                        " REFERENCES saved_location (saved_location_id)" +
                        ")"
            )
        }
        // Each ALTER block is bounded by the stored versions it applies to. SQLite rejects adding
        // a column that already exists, so widening a range onto a file that has the column would
        // abort the whole upgrade.
        if (oldVersion in 2..3) {
            // add the saved_search_modes column, defaulting to an empty string
            db.execSQL("ALTER TABLE saved_search ADD saved_search_modes TEXT DEFAULT ''")
        }
        // The order matters. Both search references are redirected to the kept location first,
        // then duplicate searches are removed, and only then duplicate locations. This leaves no
        // search pointing at a deleted location.
        if (oldVersion in 2..4) {
            // make any duplicate saved locations the same reference:
            // searches pointing at a duplicate are pointed at the first of its group

            val selectedLocationsSubQuery =
                "SELECT * FROM saved_location WHERE saved_location.saved_location_id IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location.location_id, saved_location.latitude, saved_location.longitude, saved_location.name, saved_location.omc_id, saved_location.place, saved_location.quality, saved_location.type, saved_location.type_name, saved_location.saved_location_type)"

            val currentLocationsSubQuery =
                "saved_location locations_current"

            // The subquery above keeps the lowest-id row of each group of locations that are equal
            // in ten columns. This join pairs every other row of a group (id_to_update) with its
            // kept row (id_to_use). IS rather than = lets two NULLs match, the same way GROUP BY
            // puts NULLs together. Example: rows 3 and 7 are identical and 3 is kept, giving the
            // pair (7, 3); row 3 gives no pair.
            val joinedSubQuery =
                "SELECT locations_current.saved_location_id AS id_to_update, locations_to_update.saved_location_id AS id_to_use FROM ($selectedLocationsSubQuery) locations_to_update, $currentLocationsSubQuery WHERE locations_to_update.saved_location_id != locations_current.saved_location_id AND locations_to_update.location_id IS locations_current.location_id AND locations_to_update.latitude IS locations_current.latitude AND locations_to_update.longitude IS locations_current.longitude AND locations_to_update.name IS locations_current.name AND locations_to_update.omc_id IS locations_current.omc_id AND locations_to_update.place IS locations_current.place AND locations_to_update.quality IS locations_current.quality AND locations_to_update.type IS locations_current.type AND locations_to_update.type_name IS locations_current.type_name AND locations_to_update.saved_location_type IS locations_current.saved_location_type"
            // For each search, the LEFT JOIN looks for a pair whose id_to_update equals its
            // from_location_id, and the CASE keeps the current id when there is none. With the
            // pair (7, 3), a search from 7 becomes 3, one from 5 stays 5, and a NULL stays NULL.
            db.execSQL(
                "UPDATE saved_search SET from_location_id = ( " +
                        "SELECT new_id FROM " +
                        "(SELECT saved_search.saved_search_id AS ref_id, " +
                        "CASE " +
                        "WHEN id_to_use IS NULL THEN saved_search.from_location_id " +
                        "WHEN id_to_use IS NOT NULL THEN id_to_use " +
                        "END AS new_id " +
                        "FROM saved_search LEFT JOIN ($joinedSubQuery) ON " +
                        "saved_search.from_location_id = id_to_update)" +
                        " WHERE ref_id = saved_search.saved_search_id)"
            )

            // The same rewrite is applied to the destination. It runs as a separate statement
            // because a search's two ends may point at different duplicates.
            db.execSQL(
                "UPDATE saved_search SET to_location_id = ( " +
                        "SELECT new_id FROM " +
                        "(SELECT saved_search.saved_search_id AS ref_id, " +
                        "CASE " +
                        "WHEN id_to_use IS NULL THEN saved_search.to_location_id " +
                        "WHEN id_to_use IS NOT NULL THEN id_to_use " +
                        "END AS new_id " +
                        "FROM saved_search LEFT JOIN ($joinedSubQuery) ON " +
                        "saved_search.to_location_id = id_to_update)" +
                        " WHERE ref_id = saved_search.saved_search_id)"
            )

            // delete saved searches with the same from, to and modes
            val subQuery =
                "SELECT MIN(saved_search.saved_search_id)FROM saved_search GROUP BY saved_search.from_location_id, saved_search.to_location_id, saved_search.saved_search_modes"
            // This runs after the rewrite, so searches that differed only by pointing at two
            // copies of one location now compare equal and keep their lowest id. Example: search 2
            // (3 to 9) and search 4 (7 to 9) with equal modes become identical, and 4 is deleted.
            db.execSQL("DELETE FROM saved_search WHERE saved_search.saved_search_id NOT IN ($subQuery)")

            // delete duplicate saved locations, keeping the lowest id of each group
            val locationsSubQuery =
                "SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location_type, location_id, latitude, longitude, name, omc_id, place, quality, type, type_name"
            // Groups on the same ten columns as the first subquery, so the rows kept here are
            // exactly those the searches were redirected to.
            db.execSQL("DELETE FROM saved_location WHERE saved_location.saved_location_id NOT IN ($locationsSubQuery)")

            // Rows that survive get 0 for the new flag.
            db.execSQL("ALTER TABLE saved_location ADD is_tsn BOOLEAN DEFAULT 0")
        }
        if (oldVersion in 2..5) {
            // Existing searches get search_type 0, and diva_id and line_description stay NULL.
            db.execSQL("ALTER TABLE saved_search ADD line_numbers TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE saved_search ADD diva_id TEXT DEFAULT NULL")
            db.execSQL("ALTER TABLE saved_search ADD line_description TEXT DEFAULT NULL")
            db.execSQL("ALTER TABLE saved_search ADD search_type INTEGER DEFAULT 0")
        }
        // Runs for version 1 files too, since the first block does not make this table. The
        // statement already includes colour, which the version 8 block has to allow for.
        if (oldVersion < 7) {
            db.execSQL(
                "CREATE TABLE recent_search (" +
                        "recent_search_id INTEGER PRIMARY KEY," +
                        "created INTEGER," +
                        "updated INTEGER," +
                        "from_location_id INTEGER," +
                        "to_location_id INTEGER," +
                        "saved_search_modes TEXT," +
                        "line_numbers TEXT," +
                        "diva_id TEXT," +
                        "line_description TEXT," +
                        "colour TEXT," +
                        "search_type INTEGER," +
                        "FOREIGN KEY (from_location_id) " +
                        " REFERENCES saved_location (saved_location_id)," +
                        "FOREIGN KEY (to_location_id) " +
                        " REFERENCES saved_location (saved_location_id)" +
                        ")"
            )
        }
        if (oldVersion < 8) {
            // Files below version 2 were rebuilt above with colour in place, so only later files
            // get these two ALTERs.
            if (oldVersion >= 2) {
                db.execSQL("ALTER TABLE saved_location ADD colour TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE saved_search ADD colour TEXT DEFAULT NULL")
            }

            val recentSearchTable = "recent_search"
            val colour = "colour"
            var cursor: Cursor? = null
            var columnExists = false

            // recent_search may already have colour at this point. The block above creates it with
            // the column, while a file stored at version 7 keeps the recent_search it already had.
            // Reading the column names first avoids a duplicate-column failure.
            try {
                // Query the table to check whether the column is already there
                cursor = db.query(recentSearchTable, null, null, null, null, null, null)
                // getColumnIndex returns -1 when the name is absent. The cursor is closed in
                // finally whether or not the query throws.
                columnExists = cursor.getColumnIndex(colour) != -1
            } catch (e: SQLiteException) {
                // Table can't be queried; treat the column as missing
            } finally {
                cursor?.close()
            }

            if (!columnExists) {
                // Column doesn't exist, perform the ALTER TABLE statement
                db.execSQL("ALTER TABLE $recentSearchTable ADD $colour TEXT DEFAULT NULL")
               }
        }
        // Runs on every upgrade whatever the old version, so saved geofence rows are cleared each
        // time the version rises.
        db.execSQL("DROP TABLE IF EXISTS saved_geofence")
        db.execSQL(
            "CREATE TABLE saved_geofence (" +
                    "row_id INTEGER PRIMARY KEY," +
                    "id TEXT," +
                    "type INTEGER" +
                    ")"
        )
        // Commits every block above at once.
        db.setTransactionSuccessful()
        db.endTransaction()
    }
}
