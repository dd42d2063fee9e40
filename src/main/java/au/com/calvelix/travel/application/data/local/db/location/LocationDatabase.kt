/*
 * Defines the Room database that stores saved locations, saved searches, recent searches, saved
 * geofences and favourite locations at schema version 9, and hands out DAOs for them. Room
 * generates the concrete class and the DAO bodies from the annotations. The companion holds
 * hand-written Migration objects that together form the chain 1→2→4→5→6→7→8→9. Room runs them in
 * sequence when an on-device database is older than the declared version, provided they are
 * registered with the database builder. Later steps rely on earlier ones: the version 8 to 9 copy
 * expects the is_tsn and colour columns added by the 4→5 and 7→8 steps.
 */
package au.com.calvelix.travel.application.data.local.db.location

import favourite.FavouriteLocationEntity
import feedback.FeedbackTypeConverters
import search.SearchTypeConverters
import dao.FavouriteLocationDao
import dao.FavouriteLocationDao2
import dao.GeofenceDao
import dao.RecentSearchDao
import dao.RecentSearchDao2
import savedlocation.SavedLocationEntity
import savedsearch.SavedSearchEntity
import geofence.SavedGeofenceEntity
import logging.Logger
import recentsearch.RecentSearchEntity
import android.database.Cursor
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * These converters apply to every entity and DAO in this database, so any field type they handle
 * can be stored without a per-entity annotation.
 */
@TypeConverters(
    FeedbackTypeConverters::class,
    SearchTypeConverters::class
)
/**
 * The version must equal the highest target version among the migrations, currently 9; after
 * migrating, Room validates each table against these entities, so column names, types, nullability
 * and keys written in the migration SQL must match what the entities produce.
 */
@Database(
    entities = [
        SavedLocationEntity::class,
        SavedSearchEntity::class,
        RecentSearchEntity::class,
        SavedGeofenceEntity::class,
        FavouriteLocationEntity::class
    ],
    version = 9
)
/**
 * Room generates the implementation of this class and of every abstract DAO accessor; instances
 * come from the Room database builder, not from a constructor.
 */
abstract class LocationDatabase : RoomDatabase() {
    /**
     * Each accessor returns the generated DAO bound to this database; recent searches and
     * favourite locations each have two DAO types, which both read and write the same tables.
     */
    abstract fun geofenceDao(): GeofenceDao
    abstract fun recentSearchDao(): RecentSearchDao
    abstract fun recentSearchDao2(): RecentSearchDao2
    abstract fun favouriteLocationDao2(): FavouriteLocationDao2
    abstract fun favouriteLocationDao(): FavouriteLocationDao

    /**
     * The migrations are kept in the companion so they can be passed to the builder before any
     * instance exists.
     */
    companion object {
        /**
         * No rows are copied across, so anything stored in these two tables at version 1 is gone
         * after this step and both tables start empty.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // drop saved_search and saved_location, then recreate them with the version 2 schema
                db.execSQL("DROP TABLE IF EXISTS saved_search")
                db.execSQL("DROP TABLE IF EXISTS saved_location")
                // Because saved_location_id is declared INTEGER PRIMARY KEY, SQLite makes it an
                // alias for the rowid, so inserting a row without an id gets the next free one.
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
                            "type_name TEXT)"
                )
                // Each saved search links two saved_location rows by id; SQLite enforces these
                // foreign keys only when foreign key support is on for the connection.
                db.execSQL(
                    "CREATE TABLE saved_search (" +
                            "saved_search_id INTEGER PRIMARY KEY," +
                            "created INTEGER," +
                            "display_order INTEGER," +
                            "from_location_id INTEGER," +
                            "to_location_id INTEGER," +
                            "FOREIGN KEY (from_location_id)  REFERENCES saved_location (saved_location_id)," +
                            "FOREIGN KEY (to_location_id)  REFERENCES saved_location (saved_location_id))"
                )
            }
        }

        /**
         * A single step from 2 straight to 4; existing saved_search rows get an empty string, not
         * NULL, in the new saved_search_modes column.
         */
        val MIGRATION_2_4: Migration = object : Migration(2, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE saved_search ADD saved_search_modes TEXT DEFAULT ''")
            }
        }

        /**
         * Merges saved locations that are identical in every descriptive column. It first
         * re-points saved searches at the lowest id of each identical group, then removes searches
         * that have become identical, and only then deletes the spare location rows. That order
         * means no surviving search still refers to a deleted location id. Rows count as identical
         * even when created, display_order, modes or stateless_id differ, because those columns
         * are not compared.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The innermost subquery keeps, for each identical group, the row with the lowest
                // id; pairing it with every other row of that group gives (id_to_update =
                // duplicate, id_to_use = kept id). IS is used rather than = so NULL columns
                // compare equal, which matches how GROUP BY groups NULLs. The LEFT JOIN leaves
                // id_to_use NULL for searches whose location is not a duplicate, and the CASE then
                // keeps their current id. Example: locations 3, 7 and 9 are identical, so a search
                // from 9 becomes from 3 while a search from 5 stays at 5.
                db.execSQL(
                    "UPDATE saved_search " +
                            "SET from_location_id = ( " +
                            "SELECT new_id" +
                            " FROM (" +
                            "SELECT saved_search.saved_search_id AS ref_id, CASE WHEN id_to_use IS NULL THEN saved_search.from_location_id WHEN id_to_use IS NOT NULL THEN id_to_use END AS new_id" +
                            " FROM saved_search" +
                            " LEFT JOIN (" +
                            "SELECT locations_current.saved_location_id AS id_to_update, locations_to_update.saved_location_id AS id_to_use" +
                            " FROM (SELECT * FROM saved_location WHERE saved_location.saved_location_id IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location.location_id, saved_location.latitude, saved_location.longitude, saved_location.name, saved_location.omc_id, saved_location.place, saved_location.quality, saved_location.type, saved_location.type_name, saved_location.saved_location_type)) locations_to_update" +
                            ", saved_location locations_current" +
                            " WHERE locations_to_update.saved_location_id != locations_current.saved_location_id" +
                            " AND locations_to_update.location_id IS locations_current.location_id" +
                            " AND locations_to_update.latitude IS locations_current.latitude" +
                            " AND locations_to_update.longitude IS locations_current.longitude" +
                            " AND locations_to_update.name IS locations_current.name" +
                            " AND locations_to_update.omc_id IS locations_current.omc_id" +
                            " AND locations_to_update.place IS locations_current.place" +
                            " AND locations_to_update.quality IS locations_current.quality" +
                            " AND locations_to_update.type IS locations_current.type" +
                            " AND locations_to_update.type_name IS locations_current.type_name" +
                            " AND locations_to_update.saved_location_type IS locations_current.saved_location_type)" +
                            " ON saved_search.from_location_id = id_to_update)" +
                            " WHERE ref_id = saved_search.saved_search_id" +
                            ")"
                )

                // Same re-pointing as the previous statement, applied to to_location_id; it needs
                // its own UPDATE because each statement sets only one column.
                db.execSQL(
                    "UPDATE saved_search " +
                            "SET to_location_id = ( " +
                            "SELECT new_id" +
                            " FROM (" +
                            "SELECT saved_search.saved_search_id AS ref_id, CASE WHEN id_to_use IS NULL THEN saved_search.to_location_id WHEN id_to_use IS NOT NULL THEN id_to_use END AS new_id" +
                            " FROM saved_search" +
                            " LEFT JOIN (" +
                            "SELECT locations_current.saved_location_id AS id_to_update, locations_to_update.saved_location_id AS id_to_use" +
                            " FROM (SELECT * FROM saved_location WHERE saved_location.saved_location_id IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location.location_id, saved_location.latitude, saved_location.longitude, saved_location.name, saved_location.omc_id, saved_location.place, saved_location.quality, saved_location.type, saved_location.type_name, saved_location.saved_location_type)) locations_to_update" +
                            ", saved_location locations_current" +
                            " WHERE locations_to_update.saved_location_id != locations_current.saved_location_id" +
                            " AND locations_to_update.location_id IS locations_current.location_id" +
                            " AND locations_to_update.latitude IS locations_current.latitude" +
                            " AND locations_to_update.longitude IS locations_current.longitude" +
                            " AND locations_to_update.name IS locations_current.name" +
                            " AND locations_to_update.omc_id IS locations_current.omc_id" +
                            " AND locations_to_update.place IS locations_current.place" +
                            " AND locations_to_update.quality IS locations_current.quality" +
                            " AND locations_to_update.type IS locations_current.type" +
                            " AND locations_to_update.type_name IS locations_current.type_name" +
                            " AND locations_to_update.saved_location_type IS locations_current.saved_location_type)" +
                            " ON saved_search.to_location_id = id_to_update)" +
                            " WHERE ref_id = saved_search.saved_search_id" +
                            ")"
                )

                // Once locations are merged, searches can end up with the same from, to and modes;
                // only the lowest id of each such group is kept. Example: search 2 (9→4) and
                // search 6 (3→4) both become 3→4, so search 6 is deleted.
                db.execSQL(
                    "DELETE FROM saved_search WHERE saved_search.saved_search_id NOT IN (" +
                            "SELECT MIN(saved_search.saved_search_id)" +
                            "FROM saved_search " +
                            "GROUP BY saved_search.from_location_id, saved_search.to_location_id, saved_search.saved_search_modes" +
                            ")"
                )

                // The grouping columns here must stay the same as those used in the two UPDATEs,
                // so that every id deleted here has already been replaced in saved_search.
                db.execSQL(
                    "DELETE FROM saved_location WHERE saved_location.saved_location_id NOT IN (" +
                            "SELECT MIN(saved_location.saved_location_id) " +
                            "FROM saved_location " +
                            "GROUP BY saved_location_type, location_id, latitude, longitude, name, omc_id, place, quality, type, type_name" +
                            ")"
                )

                // Existing rows get 0, which matters later because the version 9 table declares
                // is_tsn NOT NULL.
                db.execSQL("ALTER TABLE saved_location ADD is_tsn BOOLEAN DEFAULT 0")
            }
        }


        /**
         * Adds the line-search fields to saved_search. Existing rows get an empty line_numbers,
         * NULL diva_id and line_description, and search_type 0.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE saved_search ADD line_numbers TEXT DEFAULT ''")
                db.execSQL("ALTER TABLE saved_search ADD diva_id TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE saved_search ADD line_description TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE saved_search ADD search_type INTEGER DEFAULT 0")
            }
        }


        /**
         * The new recent_search table has the version 6 saved_search columns without
         * display_order, plus updated and colour; because colour already exists here, the next
         * migration has to check for it before adding it.
         */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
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
                            "FOREIGN KEY (from_location_id)  REFERENCES saved_location (saved_location_id)," +
                            "FOREIGN KEY (to_location_id)  REFERENCES saved_location (saved_location_id))"
                )
            }
        }

        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Add colour column to saved_location
                db.execSQL("ALTER TABLE saved_location ADD colour TEXT DEFAULT NULL")

                // Add colour column to saved_search
                db.execSQL("ALTER TABLE saved_search ADD colour TEXT DEFAULT NULL")

                // Check if 'colour' column already exists in recent_search
                val cursor: Cursor =
                    db.query("PRAGMA table_info(recent_search)")
                var columnExists = false
                // use closes the cursor even if reading it throws, before any further statement
                // runs on the database.
                cursor.use {
                    val nameIndex: Int = it.getColumnIndex("name")
                    // If the name field cannot be found the scan is skipped and columnExists stays
                    // false, so the ALTER below is attempted; SQLite rejects adding a column that
                    // already exists, which would abort the migration.
                    if (nameIndex != -1) {
                        while (it.moveToNext()) {
                            if (it.getString(nameIndex) == "colour") {
                                columnExists = true
                                break
                            }
                        }
                    }
                }

                // Add colour column to recent_search if it doesn't already exist
                if (!columnExists) {
                    db.execSQL("ALTER TABLE recent_search ADD colour TEXT DEFAULT NULL")
                }
            }
        }

        /**
         * Replaces each singular-named table with a plural-named one built to the version 9
         * schema, and adds the new favourite_locations table. Each table follows the same
         * sequence: create the new table, copy every row with its id unchanged, then drop the old
         * table. Copying the ids keeps the from/to location links in the search tables valid
         * against saved_locations. Logger calls only report progress and do not affect the schema.
         */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.log("Migrating Location SQL database from version 8 to 9...")
                Logger.log("Location DB migration - Step 1/5 - Migrating saved_location table...")

                // Each table is recreated under its new name with the schema Room expects, copying the old rows across

                db.execSQL(
                    "CREATE TABLE saved_locations (" +
                            "saved_location_id INTEGER, " +
                            "saved_location_type TEXT, " +
                            "location_id TEXT, " +
                            "created INTEGER, " +
                            "display_order INTEGER, " +
                            "latitude REAL NOT NULL, " +
                            "longitude REAL NOT NULL, " +
                            "modes TEXT, " +
                            "name TEXT, " +
                            "omc_id TEXT, " +
                            "place TEXT, " +
                            "quality INTEGER, " +
                            "stateless_id TEXT, " +
                            "type INTEGER, " +
                            "type_name TEXT, " +
                            "is_tsn INTEGER NOT NULL, " +
                            "colour TEXT, " +
                            "PRIMARY KEY(saved_location_id))"
                )

                // latitude, longitude and is_tsn are NOT NULL in the new table, so this INSERT
                // fails, and the migration with it, if any old row holds NULL in one of them; the
                // is_tsn default set in the 4→5 step covers rows that existed before that step.
                db.execSQL(
                    "INSERT INTO saved_locations (" +
                            "saved_location_id, " +
                            "saved_location_type, " +
                            "location_id, " +
                            "created, " +
                            "display_order, " +
                            "latitude, " +
                            "longitude, " +
                            "modes, " +
                            "name, " +
                            "omc_id, " +
                            "place, " +
                            "quality, " +
                            "stateless_id, " +
                            "type, " +
                            "type_name, " +
                            "is_tsn, " +
                            "colour) " +
                            "SELECT " +
                            "saved_location_id, " +
                            "saved_location_type, " +
                            "location_id, " +
                            "created, " +
                            "display_order, " +
                            "latitude, " +
                            "longitude, " +
                            "modes, " +
                            "name, " +
                            "omc_id, " +
                            "place, " +
                            "quality, " +
                            "stateless_id, " +
                            "type, " +
                            "type_name, " +
                            "is_tsn, " +
                            "colour " +
                            "FROM saved_location"
                )

                // The old table is dropped only after its rows are in saved_locations; the search
                // tables created below point their foreign keys at the new name.
                db.execSQL("DROP TABLE saved_location")

                Logger.log("Location DB migration - Step 1/5 - Completed")
                Logger.log("Location DB migration - Step 2/5 - Migrating recent_search table...")

                // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; copying rows with
                // explicit ids moves the stored sequence up to the largest copied id, so new rows
                // continue after it.
                db.execSQL(
                    "CREATE TABLE recent_searches (" +
                            "recent_search_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "created INTEGER, " +
                            "updated INTEGER, " +
                            "from_location_id INTEGER, " +
                            "to_location_id INTEGER, " +
                            "saved_search_modes TEXT, " +
                            "line_numbers TEXT, " +
                            "diva_id TEXT, " +
                            "line_description TEXT, " +
                            "colour TEXT, " +
                            "search_type INTEGER, " +
                            "FOREIGN KEY(from_location_id) REFERENCES saved_locations(saved_location_id) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(to_location_id) REFERENCES saved_locations(saved_location_id) ON UPDATE NO ACTION ON DELETE NO ACTION )"
                )

                // The columns are listed by name on both sides, so the copy does not depend on the
                // column order of either table.
                db.execSQL(
                    "INSERT INTO recent_searches (" +
                            "recent_search_id, " +
                            "created, " +
                            "updated, " +
                            "from_location_id, " +
                            "to_location_id, " +
                            "saved_search_modes, " +
                            "line_numbers, " +
                            "diva_id, " +
                            "line_description, " +
                            "colour, " +
                            "search_type) " +
                            "SELECT " +
                            "recent_search_id, " +
                            "created, " +
                            "updated, " +
                            "from_location_id, " +
                            "to_location_id, " +
                            "saved_search_modes, " +
                            "line_numbers, " +
                            "diva_id, " +
                            "line_description, " +
                            "colour, " +
                            "search_type " +
                            "FROM recent_search"
                )

                db.execSQL("DROP TABLE recent_search")

                Logger.log("Location DB migration - Step 2/5 - Completed")
                Logger.log("Location DB migration - Step 3/5 - Migrating saved_search table...")

                // Same structure as recent_searches but with display_order instead of updated; the
                // foreign key clauses are written out in full so the resulting table matches the
                // schema Room derives from the entity.
                db.execSQL(
                    "CREATE TABLE saved_searches (" +
                            "saved_search_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "created INTEGER, " +
                            "display_order INTEGER, " +
                            "from_location_id INTEGER, " +
                            "to_location_id INTEGER, " +
                            "saved_search_modes TEXT, " +
                            "line_numbers TEXT, " +
                            "diva_id TEXT, " +
                            "line_description TEXT, " +
                            "colour TEXT, " +
                            "search_type INTEGER, " +
                            "FOREIGN KEY(from_location_id) REFERENCES saved_locations(saved_location_id) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                            "FOREIGN KEY(to_location_id) REFERENCES saved_locations(saved_location_id) ON UPDATE NO ACTION ON DELETE NO ACTION )"
                )

                // Saved search ids are copied unchanged, so anything that refers to a saved search
                // by id still finds it after the rename.
                db.execSQL(
                    "INSERT INTO saved_searches (" +
                            "saved_search_id, " +
                            "created, " +
                            "display_order, " +
                            "from_location_id, " +
                            "to_location_id, " +
                            "saved_search_modes, " +
                            "line_numbers, " +
                            "diva_id, " +
                            "line_description, " +
                            "colour, " +
                            "search_type) " +
                            "SELECT " +
                            "saved_search_id, " +
                            "created, " +
                            "display_order, " +
                            "from_location_id, " +
                            "to_location_id, " +
                            "saved_search_modes, " +
                            "line_numbers, " +
                            "diva_id, " +
                            "line_description, " +
                            "colour, " +
                            "search_type " +
                            "FROM saved_search"
                )

                db.execSQL("DROP TABLE saved_search")

                Logger.log("Location DB migration - Step 3/5 - Completed")
                Logger.log("Location DB migration - Step 4/4 - Migrating saved_geofence table...")

                // rowId is a NOT NULL INTEGER primary key, so it is also the SQLite rowid, and the
                // copied values keep each geofence's id.
                db.execSQL("CREATE TABLE saved_geofences (rowId INTEGER NOT NULL, id TEXT, type INTEGER, PRIMARY KEY(rowId))")

                db.execSQL("INSERT INTO saved_geofences (rowId, id, type) SELECT rowId, id, type FROM saved_geofence")

                db.execSQL("DROP TABLE saved_geofence")

                Logger.log("Location DB migration - Step 4/5 - Completed")
                Logger.log("Location DB migration - Step 5/5 - Creating favourite_locations table...")

                // The favourite_locations table starts empty. Each row must reference an existing
                // saved_locations id, and ON DELETE CASCADE removes a favourite when its location
                // is deleted, provided foreign key enforcement is on. Its column names are written
                // exactly as the entity expects, so any rename there needs a matching change here.
                db.execSQL(
                    "CREATE TABLE favourite_locations (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "location INTEGER NOT NULL, " +
                            "displayOrder INTEGER NOT NULL, " +
                            "nickname TEXT NOT NULL, " +
                            "FOREIGN KEY(location) REFERENCES saved_locations(saved_location_id) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )

                Logger.log("Location DB migration - Step 5/5 - Completed")
                // Logged only after every statement above has succeeded, since any SQL error
                // throws out of migrate before reaching this line.
                Logger.log("Migrated Location SQL database from version 8 to 9.")
            }
        }
    }
}
