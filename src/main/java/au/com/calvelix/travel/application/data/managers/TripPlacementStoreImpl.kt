/*
 * Reorders saved locations and reads recently searched ones from the SavedLocationDao's database.
 * savePlacement resolves both locations to database ids and derives a display order from the
 * anchor. It then runs the shift query and writes the target's new order in one transaction, under
 * the dao's lock. getPlacements walks saved-search rows and collects each search's from and to
 * locations until the requested count is reached. Construction also copies the stored fare
 * category into FareCategoryHolder.
 */
package au.com.calvelix.travel.application.data.managers

import account.store.AppPreferences
import android.content.ContentValues
import android.database.SQLException
import app.database3.SavedLocationDao
import app.error.RepositoryException
import app.fare.FareCategoryHolder
import app.location.SaveLocationEntity
import app.remoteconfig3.TripPlacementStore
import app.savedsearch.SaveSearchDatabaseEntity
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import javax.inject.Inject

@Deprecated("Deprecated")
class TripPlacementStoreImpl @Inject constructor(
    private val dao: SavedLocationDao,
    appPreferences: AppPreferences,
) : TripPlacementStore {

    init {
        // Passes -1 when the preference has never been written.
        FareCategoryHolder.setFareCategory(appPreferences.preferences.getInt("KEY_FARE_CATEGORY", -1))
    }

    override fun savePlacement(
        target: OpalLocation,
        anchor: OpalLocation,
        placement: Placement,
    ) {
        val dbTarget = dao.findSavedLocationId(target.locationId)

        // A negative id is treated as not found, so the method stops before any write.
        if (dbTarget < 0) {
            throw RepositoryException("Target location not found")
        }

        val dbAnchor = dao.findSavedLocationId(anchor.locationId)

        if (dbAnchor < 0) {
            throw RepositoryException("Anchor location not found")
        }

        val anchorEntity = dao.loadLocation(dbAnchor)
            ?: throw RepositoryException("Anchor could not be retrieved")

        val step = 1
        // The target takes the anchor's slot or the one after it: an anchor at 5 gives 5 for
        // BEFORE and 6 for AFTER.
        val displayOrder = when (placement) {
            Placement.BEFORE -> anchorEntity.displayOrder
            Placement.AFTER -> anchorEntity.displayOrder + step
            else -> throw UnsupportedOperationException("Unsupported placement: ${placement.name}")
        }

        // The lock keeps saves from this class from interleaving their shift and update steps.
        synchronized(dao) {
            val db = dao.dbHelper.openWritable()
            db.beginTransaction()

            try {
                // Shift display orders by one display order position.
                db.execSQL(SavedLocationDao.shiftDisplayOrderQuery, arrayOf(displayOrder))

                val updates = ContentValues().apply {
                    put("display_order", displayOrder)
                }
                // Exactly one row must change. Otherwise the exception skips
                // setTransactionSuccessful, so the shift is rolled back as well.
                if (db.update(
                        "saved_location", updates,
                        "saved_location_id=?", arrayOf(dbTarget.toString())
                    ) != 1
                ) {
                    throw SQLException("Updating location's display order failed!")
                }

                db.setTransactionSuccessful()

            } finally {
                // Without the success flag, ending the transaction discards every change made
                // inside it.
                db.endTransaction()
            }
        }
    }

    override fun getPlacements(numberOfLocations: Int): ArrayList<OpalLocation> {
        val savedLocationEntityArrayList = arrayListOf<SaveLocationEntity>()
        dao.dbHelper.openReadable().rawQuery(
            SavedLocationDao.savedSearchesQuery,
            arrayOf(numberOfLocations.toString())
        )
            .use { cursor ->
                while (cursor.moveToNext() && savedLocationEntityArrayList.size < numberOfLocations) {
                    // The from location is added before the to location, and the to location only
                    // while there is room. With a count of 3 and two searches, this yields from1,
                    // to1 and from2. A location that cannot be loaded is skipped and does not
                    // count.
                    val entity = SaveSearchDatabaseEntity(0).apply { readFromCursor(cursor) }
                    dao.loadLocation(entity.fromLocation)?.let { savedLocationEntityArrayList.add(it) }
                    if (savedLocationEntityArrayList.size < numberOfLocations) {
                        dao.loadLocation(entity.toLocation)?.let { savedLocationEntityArrayList.add(it) }
                    }
                }
            }
        val opalLocations = arrayListOf<OpalLocation>()
        savedLocationEntityArrayList.forEach {
            opalLocations.add(it.toOpalLocation())
        }
        return opalLocations
    }

}
