/*
 * Stores saved trip searches and their from and to locations in the local SQLite tables reached
 * through SavedLocationRepository and RouteSearchService, and implements TripPlanner over them.
 * Writes go through a DAO's writable database inside a transaction while holding that DAO object's
 * monitor. Reads turn raw-query cursor rows into entities and then into domain models. addStop,
 * addTransfer and planTrip push Unit into a PublishSubject that getOptions returns, so observers
 * can reload. Two boolean preferences back the BehaviorSubject from getState and the isPlanning
 * flag, and planTrip also removes the matching recent search.
 */
package app.savedtrip

import account.store.AppPreferences
import android.content.ContentValues
import app.error.RepositoryException
import app.location.FromToSavedLocationEntity
import app.location.fromTripPoint
import app.location.toRoutePlanRequest
import app.location.SaveLocationEntity
import app.location.SavedLocationDao
import app.location.SavedLocationRepository
import app.newtrip.tasks.TripPlanner
import app.savedsearch.RouteSearchService
import app.savedsearch.SaveSearchDatabaseEntity
import app.savedsearch.SavedSearchDao
import app.cyrarix.SavedTrip
import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import recentsearch.db.RecentSearchRepositoryImpl

/**
 * Each synchronized block locks the DAO instance it writes through, so writers in this class that
 * use the same DAO run one at a time; reads take no lock.
 */
class SavedTripRepository @Inject constructor(
    private val saveLocationClient: SavedLocationRepository,
    private val saveSearchClient: RouteSearchService,
    private val localProperties: AppPreferences,
    private val recentSearchManager: RecentSearchRepositoryImpl
) : TripPlanner {

    /**
     * The PublishSubject is created on first access and replays nothing, so a subscriber only sees
     * change signals emitted after it subscribes.
     */
    private val updateFlowLazy = lazy { io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>() }
    /**
     * The BehaviorSubject is seeded from the stored preference the first time it is read, so every
     * subscriber immediately receives the current value.
     */
    private val allLocationsUpdatedLazy =
        lazy {
            io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(
                localProperties.preferences.getBoolean(
                    KEY_ARE_ALL_SAVED_LOCATIONS_UPDATED,
                    false
                )
            )
        }
    private val updateFlow: io.reactivex.rxjava3.subjects.PublishSubject<Unit>
        get() = updateFlowLazy.value

    /**
     * A negative id from findLocationId means no SEARCH_LOCATION row holds this location, so the
     * result is true for any id of 0 or more.
     */
    override fun isServiceable(location: OpalLocation): Boolean {
        val id =
            saveLocationClient.databaseHelper.findLocationId(
                location.locationId,
                SaveLocationEntity.SavedLocationType.SEARCH_LOCATION
            )
        return id >= 0
    }

    override fun getState(): io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> {
        return allLocationsUpdatedLazy.value
    }

    /**
     * Runs markTsnSql with newId bound first and currentId second, in one transaction under the
     * location DAO lock; if execSQL throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the change back.
     */
    override fun saveLabels(currentId: String, newId: String) {
        val dao = saveLocationClient.databaseHelper
        synchronized(dao) {
            val database = dao.databaseProvider.writable()
            database.beginTransaction()
            try {
                database.execSQL(SavedLocationDao.markTsnSql, arrayOf(newId, currentId))
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    override fun reset() {
        // Point saved searches at the first of each group of duplicate locations, then drop duplicate searches
        val searchDao = saveSearchClient.databaseHelper
        synchronized(searchDao) {
            val database = searchDao.databaseProvider.writable()
            database.beginTransaction()
            try {
                // The inner join pairs every saved_location row with the lowest-id row that
                // matches it in all listed columns, using IS so NULLs compare equal. The LEFT JOIN
                // keeps searches with no such pair, and CASE leaves their id unchanged. For
                // example, if locations 3 and 7 are identical, a search whose from_location_id is
                // 7 becomes 3.
                database.execSQL("UPDATE saved_search SET from_location_id = ( SELECT new_id FROM (SELECT saved_search.saved_search_id AS ref_id, CASE WHEN id_to_use IS NULL THEN saved_search.from_location_id WHEN id_to_use IS NOT NULL THEN id_to_use END AS new_id FROM saved_search LEFT JOIN (SELECT locations_current.saved_location_id AS id_to_update, locations_to_update.saved_location_id AS id_to_use FROM (SELECT * FROM saved_location WHERE saved_location.saved_location_id IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location.location_id, saved_location.latitude, saved_location.longitude, saved_location.name, saved_location.omc_id, saved_location.place, saved_location.quality, saved_location.type, saved_location.type_name, saved_location.saved_location_type)) locations_to_update, saved_location locations_current WHERE locations_to_update.saved_location_id != locations_current.saved_location_id AND locations_to_update.location_id IS locations_current.location_id AND locations_to_update.latitude IS locations_current.latitude AND locations_to_update.longitude IS locations_current.longitude AND locations_to_update.name IS locations_current.name AND locations_to_update.omc_id IS locations_current.omc_id AND locations_to_update.place IS locations_current.place AND locations_to_update.quality IS locations_current.quality AND locations_to_update.type IS locations_current.type AND locations_to_update.type_name IS locations_current.type_name AND locations_to_update.saved_location_type IS locations_current.saved_location_type) ON saved_search.from_location_id = id_to_update) WHERE ref_id = saved_search.saved_search_id)")
                // Same remapping as above, applied to to_location_id.
                database.execSQL("UPDATE saved_search SET to_location_id = ( SELECT new_id FROM (SELECT saved_search.saved_search_id AS ref_id, CASE WHEN id_to_use IS NULL THEN saved_search.to_location_id WHEN id_to_use IS NOT NULL THEN id_to_use END AS new_id FROM saved_search LEFT JOIN (SELECT locations_current.saved_location_id AS id_to_update, locations_to_update.saved_location_id AS id_to_use FROM (SELECT * FROM saved_location WHERE saved_location.saved_location_id IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location.location_id, saved_location.latitude, saved_location.longitude, saved_location.name, saved_location.omc_id, saved_location.place, saved_location.quality, saved_location.type, saved_location.type_name, saved_location.saved_location_type)) locations_to_update, saved_location locations_current WHERE locations_to_update.saved_location_id != locations_current.saved_location_id AND locations_to_update.location_id IS locations_current.location_id AND locations_to_update.latitude IS locations_current.latitude AND locations_to_update.longitude IS locations_current.longitude AND locations_to_update.name IS locations_current.name AND locations_to_update.omc_id IS locations_current.omc_id AND locations_to_update.place IS locations_current.place AND locations_to_update.quality IS locations_current.quality AND locations_to_update.type IS locations_current.type AND locations_to_update.type_name IS locations_current.type_name AND locations_to_update.saved_location_type IS locations_current.saved_location_type) ON saved_search.to_location_id = id_to_update) WHERE ref_id = saved_search.saved_search_id)")
                // Runs after both remaps, so searches that differed only by duplicate location ids
                // now match. Searches with the same from, to and saved_search_modes keep only the
                // lowest saved_search_id; for example, searches 10 and 12, both 3 to 5 with the
                // same modes, leave only 10.
                database.execSQL("DELETE FROM saved_search WHERE saved_search.saved_search_id NOT IN (SELECT MIN(saved_search.saved_search_id)FROM saved_search GROUP BY saved_search.from_location_id, saved_search.to_location_id, saved_search.saved_search_modes)")
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
        // Duplicate locations are deleted only after searches stop pointing at them. The grouping
        // columns match those used above, so the row that survives is the same minimum id the
        // searches were remapped to. This transaction commits separately from the search
        // transaction.
        val locationDao = saveLocationClient.databaseHelper
        synchronized(locationDao) {
            val database = locationDao.databaseProvider.writable()
            database.beginTransaction()
            try {
                database.execSQL("DELETE FROM saved_location WHERE saved_location.saved_location_id NOT IN (SELECT MIN(saved_location.saved_location_id) FROM saved_location GROUP BY saved_location_type, location_id, latitude, longitude, name, omc_id, place, quality, type, type_name)")
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * The saved trip is resolved to a search id by matching its route plan request, and a negative
     * id throws RepositoryException before any write. The open database is passed to
     * deleteLocation, so the search row and both location deletes commit or roll back together. If
     * the row is gone by the time the lock is held, nothing is deleted, but the transaction still
     * commits and observers are still notified.
     */
    override fun addStop(savedTrip: SavedTrip) {
        val dao = saveSearchClient.databaseHelper
        val savedSearchId = dao.findSearchId(
            savedTrip.toRoutePlanRequest()
        )
        if (savedSearchId < 0) {
            throw RepositoryException("Search not found")
        }
        synchronized(dao) {
            val database = dao.databaseProvider.writable()
            database.beginTransaction()
            try {
                val search = dao.findSearchById(savedSearchId)
                if (search != null) {
                    database.delete("saved_search", "saved_search_id=?", arrayOf(search.id.toString()))
                    dao.deleteLocation(database, search.fromLocationId)
                    dao.deleteLocation(database, search.toLocationId)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
        updateFlow.onNext(Unit)
    }

    /**
     * Negative ids return null without a query; otherwise the result is null when no row has that
     * id.
     */
    override fun findStop(id: Long): FromToSavedLocationEntity? {
        return if (id >= 0L) {
            saveSearchClient.databaseHelper.findSearchById(id)?.let { saveSearchClient.databaseHelper.toEntity(it) }
        }else{
            null
        }
    }

    /**
     * Passes Int.MAX_VALUE as the single query argument. For each search row it appends the from
     * location and then the to location, skipping any id findLocation cannot resolve. Order
     * follows the query, and repeated locations are kept: searches A to B and B to C give A, B, B,
     * C.
     */
    override fun getStops(): ArrayList<OpalLocation> {
        val dao = saveLocationClient.databaseHelper
        val locations = ArrayList<SaveLocationEntity>()
        dao.databaseProvider.readable()
            .rawQuery(SavedLocationDao.savedSearchQuery, arrayOf(Int.MAX_VALUE.toString()))
            .use { cursor ->
                while (cursor.moveToNext() && locations.size < Int.MAX_VALUE) {
                    val entity = SaveSearchDatabaseEntity()
                    entity.readFromCursor(cursor)
                    // findLocation runs a separate lookup for each id while the search cursor is
                    // still open.
                    dao.findLocation(entity.fromLocationId)?.let { locations.add(it) }
                    if (locations.size < Int.MAX_VALUE) {
                        dao.findLocation(entity.toLocationId)?.let { locations.add(it) }
                    }
                }
            }
        return locations
            .map { it.toOpalLocation() }
            .let { ArrayList(it) }
    }

    /**
     * The preference is written before the emit, so if the subject has not been created yet it is
     * seeded with true and then receives true again.
     */
    override fun clearStops() {
        localProperties.saveBoolean(KEY_ARE_ALL_SAVED_LOCATIONS_UPDATED, true)
        allLocationsUpdatedLazy.value.onNext(true)
    }

    /**
     * Looks up the target id, the anchor id and then the anchor row, and throws
     * RepositoryException at the first lookup that fails. Nothing is written unless all three
     * succeed.
     */
    override fun addTransfer(targetSavedTrip: SavedTrip, anchorSavedTrip: SavedTrip, placement: Placement) {
        val fromId = saveSearchClient.databaseHelper.findSearchId(
            targetSavedTrip.toRoutePlanRequest()
        )
        if(fromId < 0L){
            throw RepositoryException("Target search not found")
        }

        val toId = saveSearchClient.databaseHelper.findSearchId(
            anchorSavedTrip.toRoutePlanRequest()
        )
        if(toId < 0L){
            throw RepositoryException("Anchor search not found")
        }

        val anchorSearch = saveSearchClient.databaseHelper.findSearchById(toId)
        if(anchorSearch == null){
            throw RepositoryException("Anchor could not be retrieved")
        }

        val anchorOrder = anchorSearch.displayOrder
        // Only the target row is updated. For example, an anchor with order 4 gives the target 5
        // for AFTER and 4 for any other placement.
        val transferOrder = if(placement == Placement.AFTER) anchorOrder + 1 else anchorOrder

        saveSearchClient.databaseHelper.updateDisplayOrder(
            fromId,
            transferOrder
        )
        updateFlow.onNext(Unit)
    }

    /**
     * Emissions carry no data; they only signal that saved searches changed.
     */
    override fun getOptions(): io.reactivex.rxjava3.subjects.PublishSubject<Unit> {
        return updateFlow
    }

    override fun canRoute(
        origin: TripPoint,
        destination: TripPoint,
        searchTransportModes: Set<TransportMode>,
        searchType: TripSearchState.GalreTorState.BusSearchKind
    ): Boolean {
        // All four arguments are passed to hasResults unchanged.
        return saveSearchClient.hasResults(origin, destination, searchTransportModes, searchType)
    }

    /**
     * Loads every search that listSearchesQuery returns for the given type and converts each one
     * to a SavedTrip. A null handler keeps all trips. A class that EmptyState is an instance of
     * keeps EmptyState trips. Any other class keeps GalreTorState trips. Because the handler is
     * only tested against EmptyState, Any::class also takes the EmptyState branch.
     */
    override fun queryByType(
        type: Int,
        handler: KClass<*>?
    ): ArrayList<SavedTrip> {
        val dao = saveSearchClient.databaseHelper
        val searches = ArrayList<FromToSavedLocationEntity>()
        dao.databaseProvider.readable()
            .rawQuery(SavedSearchDao.listSearchesQuery, arrayOf(type.toString()))
            .use { cursor ->
                while (cursor.moveToNext()) {
                    val entity = SaveSearchDatabaseEntity()
                    entity.readFromCursor(cursor)
                    searches.add(dao.toEntity(entity))
                }
            }
        val output =
            searches
                .map { it.toModel() }
                .let { ArrayList(it) }

        return when{
            handler == null -> output
            handler.isInstance(TripSearchState.EmptyState)
                    -> output.filterTo(ArrayList()){
                trip -> trip.galreTorSearch is TripSearchState.EmptyState
            }
            else -> output.filterTo(ArrayList()){
                trip -> trip.galreTorSearch is TripSearchState.GalreTorState
            }
        }
    }

    override fun planTrip(
        origin: TripPoint,
        destination: TripPoint,
        searchTransportModes: Set<TransportMode>,
        lineNumbers: List<String>,
        divaId: String?,
        name: String?,
        colour: String?,
        searchType: TripSearchState.GalreTorState.BusSearchKind
    ) {
        // Validation runs before any conversion or database access.
        RouteSearchService.validateTripPoints(origin, destination)

        val fromLocation = origin.fromTripPoint()
        val toLocation = destination.fromTripPoint()

        // Each listed mode maps to a fixed integer code, and any other mode maps to -1; for
        // example, TRAIN and BUS give the codes 1 and 5.
        val searchModes = searchTransportModes.map {
            when(it) {
                TransportMode.TRAIN -> 1
                TransportMode.METRO -> 2
                TransportMode.LIGHT_RAIL -> 4
                TransportMode.BUS -> 5
                TransportMode.COACH -> 7
                TransportMode.FERRY -> 9
                TransportMode.BUS_SCHOOL -> 11
                TransportMode.BUS_TEMPORARY-> 14
                TransportMode.COACH_PRIVATE -> 17
                TransportMode.COACH_TEMPORARY -> 22
                TransportMode.ON_DEMAND -> 23
                else -> -1
            }
        }.toList()

        val fromToSavedLocationEntity = FromToSavedLocationEntity(
            fromLocation = fromLocation,
            toLocation = toLocation,
            transportModes = searchModes,
            lineNumbers = lineNumbers,
            divaId = divaId,
            lineDescription = name,
            colour = colour,
            searchType = searchType.value
        )

        val modesStr = fromToSavedLocationEntity.transportModesText()
        // Line numbers are stored as one comma-joined string; for example, a list of "333" and
        // "L90" becomes "333,L90".
        val lines = fromToSavedLocationEntity.lineNumbers.joinToString(",")

        val dao = saveSearchClient.databaseHelper
        synchronized(dao) {
            val database = dao.databaseProvider.writable()
            database.beginTransaction()
            try {
                val entity = SaveSearchDatabaseEntity()
                entity.createdAt = System.currentTimeMillis()
                // An empty result throws RuntimeException before setTransactionSuccessful, so the
                // insert is rolled back.
                val displayOrder = dao.databaseProvider.readable()
                    .rawQuery(SavedSearchDao.nextDisplayOrderQuery, null)
                    .use { cursor ->
                        if (!cursor.moveToNext()) {
                            throw RuntimeException("Unable to process query")
                        }
                        cursor.getInt(0)
                    }
                entity.displayOrder = displayOrder.toLong()
                // getOrInsertLocationId receives the open database, so any new location rows join
                // this transaction and roll back with the search row.
                entity.fromLocationId = dao.getOrInsertLocationId(database, fromLocation)
                entity.toLocationId = dao.getOrInsertLocationId(database, toLocation)
                entity.searchModes = modesStr
                entity.lineNumbers = lines
                entity.divaId = fromToSavedLocationEntity.divaId
                entity.lineDescription = fromToSavedLocationEntity.lineDescription
                entity.colour = fromToSavedLocationEntity.colour
                entity.searchType = fromToSavedLocationEntity.searchTypeValue()
                val values = ContentValues()
                entity.writeToValues(values)
                // insertOrThrow throws on failure instead of returning -1, which also skips
                // setTransactionSuccessful.
                entity.id = database.insertOrThrow("saved_search", null, values)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

        // After the commit, the new search is found again by its content and its display order is
        // set to 0, replacing the value taken from nextDisplayOrderQuery.
        val savedSearchId = dao.findSearchId(fromToSavedLocationEntity)
        dao.updateDisplayOrder(savedSearchId, 0L)

        // Remove the matching recent search now that the trip is saved
        runBlocking {
            // runBlocking makes the calling thread wait until this block finishes. The
            // recent-search key is rebuilt from the same inputs and mode codes as the saved entity
            // above.
            val recentFromLocation = origin.fromTripPoint()
            val recentToLocation = destination.fromTripPoint()
            val recentModes = searchTransportModes.map {
                when(it) {
                    TransportMode.TRAIN -> 1
                    TransportMode.METRO -> 2
                    TransportMode.LIGHT_RAIL -> 4
                    TransportMode.BUS -> 5
                    TransportMode.COACH -> 7
                    TransportMode.FERRY -> 9
                    TransportMode.BUS_SCHOOL -> 11
                    TransportMode.BUS_TEMPORARY-> 14
                    TransportMode.COACH_PRIVATE -> 17
                    TransportMode.COACH_TEMPORARY -> 22
                    TransportMode.ON_DEMAND -> 23
                    else -> -1
                }
            }.toList()
            val recentSearch = FromToSavedLocationEntity(
                fromLocation = recentFromLocation,
                toLocation = recentToLocation,
                transportModes = recentModes,
                lineNumbers = lineNumbers,
                divaId = divaId,
                lineDescription = name,
                colour = colour,
                searchType = searchType.value
            )
            val savedLocationId = recentSearchManager.dbHelper.findSavedLocationId(recentSearch)
            // A negative id means no matching recent search was found; that case is only logged,
            // and updateEvents is emitted in both branches.
            if (savedLocationId < 0L) {
                timber.log.Timber.e("Delete search failed for id: $savedLocationId ")
            } else {
                recentSearchManager.dbHelper.deleteRecentSearch(recentSearchId = savedLocationId)
            }
            recentSearchManager.updateEvents.emit(Unit)
        }

        // Observers are notified only after the insert and the recent-search cleanup have both
        // finished.
        updateFlow.onNext(Unit)
    }

    /**
     * Sets the key to true; isPlanning reads the same key with a default of false, so it returns
     * true from the first cancel onward.
     */
    override fun cancel(){
        localProperties.saveBoolean(KEY_WAS_BUS_NEW_LABEL_CHECKED_ON_FRESH_INSTALL, true)
    }

    override fun isPlanning() : Boolean{
        return localProperties.preferences.getBoolean(KEY_WAS_BUS_NEW_LABEL_CHECKED_ON_FRESH_INSTALL, false)
    }

    /**
     * The preference keys are stored under these exact strings, so changing a value makes
     * previously saved flags read as their defaults.
     */
    private companion object {
        const val KEY_ARE_ALL_SAVED_LOCATIONS_UPDATED = "KEY_ARE_ALL_SAVED_LOCATIONS_UPDATED"
        const val KEY_WAS_BUS_NEW_LABEL_CHECKED_ON_FRESH_INSTALL = "KEY_WAS_BUS_NEW_LABEL_CHECKED_ON_FRESH_INSTALL"
    }
}
