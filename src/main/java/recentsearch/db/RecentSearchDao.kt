/*
 * Reads and deletes rows of the recent_search table, each of which points at two saved_location
 * rows through from_location_id and to_location_id. Deleting a search removes its row and then
 * tries to remove both linked locations, all inside one transaction. Lookups match an
 * origin/destination pair against stored searches using the SQL from RecentSearchSql, where a null
 * side of the pair stands for the current location.
 */
package recentsearch.db

import app.database3.OpalTravelDbHelper
import app.location.FromToSavedLocationEntity
import app.location.SavedLocationDao
import androidx.compose.runtime.internal.StabilityInferred
import com.newrelic.agent.android.instrumentation.Instrumented
import javax.inject.Inject
import net.sqlcipher.database.SQLiteConstraintException
import net.sqlcipher.database.SQLiteDatabase

@Instrumented
@StabilityInferred(parameters = 0)
class RecentSearchDao @Inject constructor(
    val dbHelper: OpalTravelDbHelper,
    private val saveLocationDatabaseHelper: SavedLocationDao,
) {
    /** The saved-location DAO whose rows the recent searches point at. */
    val saveLocationHelper: SavedLocationDao
        get() = saveLocationDatabaseHelper

    /**
     * When no row has the given id, this only opens and commits an empty transaction.
     */
    fun deleteRecentSearch(recentSearchId: Long) {
        val db = dbHelper.openWritable()

        db.beginTransaction()
        try {
            // The row is loaded before its delete so that its two location ids are still known
            // afterwards.
            getRecentSearchById(recentSearchId)?.let { recentSearch ->
                db.delete("recent_search", "recent_search_id=?", arrayOf(recentSearch.recentSearchId.toString()))

                // If either delete breaks a constraint, deleteSavedLocation swallows the
                // exception. That location stays, and the transaction still commits.
                deleteSavedLocation(db, recentSearch.fromLocationId)
                deleteSavedLocation(db, recentSearch.toLocationId)
            }

            // Reached only when nothing above threw. Otherwise endTransaction rolls all the
            // deletes back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Returns the matching recent_search_id, or -1 when there is none.
    fun findSavedLocationId(
        fromToSavedLocationEntity: FromToSavedLocationEntity,
    ): Long {
        // A null location here means the current location; the last branch rejects the case where
        // both are null.
        val fromLocation = fromToSavedLocationEntity.fromLocation
        val toLocation = fromToSavedLocationEntity.toLocation
        val db = dbHelper.openReadable()

        return when {
            fromLocation == null && toLocation != null -> {
                // Only the destination is compared by statelessId. The origin must be a
                // saved_location whose type is the current-location value.
                val cursor = db.rawQuery(RecentSearchSql.fromCurrentLocationQuery, arrayOf(toLocation.statelessId))
                cursor.use { cr ->
                    if (cr.moveToNext()) cr.getLong(0) else -1
                }
            }

            fromLocation != null && toLocation == null -> {
                val cursor =
                    db.rawQuery(RecentSearchSql.toCurrentLocationQuery, arrayOf(fromLocation.statelessId))
                cursor.use { cr ->
                    if (cr.moveToNext()) cr.getLong(0) else -1
                }
            }

            // Both ends, the transport modes text and the search type must all match. For example,
            // the same two stops with a different search type give -1.
            fromLocation != null && toLocation != null -> {
                val cursor =
                    db.rawQuery(
                        RecentSearchSql.fromToQuery,
                        arrayOf(
                            fromLocation.statelessId,
                            toLocation.statelessId,
                            fromToSavedLocationEntity.transportModesText(),
                            fromToSavedLocationEntity.searchTypeValue().toString(),
                        ),
                    )
                cursor.use { cr ->
                    if (cr.moveToNext()) cr.getLong(0) else -1
                }
            }

            else -> {
                throw IllegalStateException("Both origin and destination are 'current location'")
            }
        }
    }

    fun getRecentSearchById(recentSearchId: Long): RecentSearchEntity? {
        val db = dbHelper.openReadable()
        // Matches on recent_search_id alone and reads only the first row, returning null when the
        // cursor is empty.
        val cursor = db.query("recent_search", null, "recent_search_id=?", arrayOf(recentSearchId.toString()), null, null, null)
        return cursor.use {
            if (it.moveToNext()) {
                RecentSearchEntity().apply { populateFromCursor(it) }
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * Deletes one saved_location row by id and ignores constraint failures, so callers inside
         * a transaction are not aborted by them.
         */
        private fun deleteSavedLocation(
            db: SQLiteDatabase,
            savedLocationId: Long,
        ) {
            try {
                db.delete("saved_location", "saved_location_id=?", arrayOf(savedLocationId.toString()))
            } catch (ignore: SQLiteConstraintException) {
            }
        }
    }
}
