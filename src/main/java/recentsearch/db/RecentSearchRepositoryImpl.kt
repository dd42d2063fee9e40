/*
 * Stores and reads recent trip searches in the local SQLite database through RecentSearchDao,
 * whose saveLocationHelper resolves the from and to location ids held in each recent_search row.
 * Both read methods run the same recent-search query and turn rows into OpalLocation lists: one
 * keeps each search as a from/to pair, the other flattens both ends into a single list.
 * saveRecentSearch either refreshes the timestamp of a matching stored search, or trims old rows
 * to the configured limit and inserts a new one. It then signals subscribers of updates.
 */
package recentsearch.db

import android.content.ContentValues
import app.location.FromToSavedLocationEntity
import app.location.LocationType
import app.location.SaveLocationEntity
import app.location.fromTripPoint
import logging.Logger2
import app.recentsearch.RecentSearch
import repository.RemoteConfig
import app.savedsearch.RouteSearchService
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import recentsearch.usecase.RecentSearchRepository

@Singleton
class RecentSearchRepositoryImpl @Inject constructor(
    private val recentSearchDbHelper: RecentSearchDao,
    private val saveSearchClient: RouteSearchService,
    private val remoteConfigRepository: RemoteConfig,
) :
   RecentSearchRepository {

    /**
     * Has no replay, so only collectors active when saveRecentSearch emits see the signal, and
     * emit waits for them to take it.
     */
    internal val updateEvents = MutableSharedFlow<Unit>()

    /**
     * Builds one pair per recent_search row, at most limitCount rows as bound into the query. It
     * resolves both location ids and copies modes, line numbers, divaId, line description, colour
     * and search type onto the pair before converting it.
     */
    override fun getRecentLocations(limitCount: Int): ArrayList<OpalLocation>? {
        val saveLocationDao = recentSearchDbHelper.saveLocationHelper
        recentSearchDbHelper.dbHelper.openReadable().rawQuery(RecentSearchSql.recentSearchesQuery, arrayOf(limitCount.toString())).use { cursor ->
                val recentLocations = ArrayList<FromToSavedLocationEntity>()
                while (cursor.moveToNext()) {
                    val recentSearchEntity = RecentSearchEntity()
                    recentSearchEntity.populateFromCursor(cursor)

                    val savedLocationFrom = saveLocationDao.findLocation(recentSearchEntity.fromLocationId)
                    val savedLocationTo = saveLocationDao.findLocation(recentSearchEntity.toLocationId)

                    val fromTo = FromToSavedLocationEntity()
                    // An end whose stored type is CURRENT_LOCATION is left unset. A missing
                    // location gives null, which is not CURRENT_LOCATION, so null is assigned.
                    if (savedLocationFrom?.typeEntity != LocationType.CURRENT_LOCATION) {
                        fromTo.fromLocation = savedLocationFrom
                    }
                    if (savedLocationTo?.typeEntity != LocationType.CURRENT_LOCATION) {
                        fromTo.toLocation = savedLocationTo
                    }
                    fromTo.setTransportModes(recentSearchEntity.searchModes)
                    fromTo.setLineNumbers(recentSearchEntity.lineNumbers)
                    fromTo.divaId = recentSearchEntity.divaId
                    fromTo.lineDescription = recentSearchEntity.lineDescription
                    fromTo.colour = recentSearchEntity.colour
                    fromTo.searchType = recentSearchEntity.searchType
                    recentLocations.add(fromTo)
                }
                return recentLocations.map { it.toModel() } as ArrayList<OpalLocation>
            }
    }

    /**
     * Passing Integer.MAX_VALUE as the limit reads every row. Each resolved end is added
     * separately, from before to, and ids that find no location are skipped. A location used by
     * several searches therefore appears more than once.
     */
    override fun getAllRecentLocations(): ArrayList<OpalLocation>? {
        val saveSearchDao = recentSearchDbHelper.saveLocationHelper
        recentSearchDbHelper.dbHelper.openReadable().rawQuery(RecentSearchSql.recentSearchesQuery, arrayOf(Integer.MAX_VALUE.toString())).use { cursor ->
            val recentLocations = ArrayList<SaveLocationEntity>()
            while (cursor.moveToNext()) {
                val recentSearchEntity = RecentSearchEntity()
                recentSearchEntity.populateFromCursor(cursor)

                val savedLocationFrom = saveSearchDao.findLocation(recentSearchEntity.fromLocationId)
                val savedLocationTo = saveSearchDao.findLocation(recentSearchEntity.toLocationId)

                if (null != savedLocationFrom) {
                    recentLocations.add(savedLocationFrom)
                }

                if (null != savedLocationTo) {
                    recentLocations.add(savedLocationTo)
                }
            }
            return recentLocations.map { it.toOpalLocation() } as ArrayList<OpalLocation>
        }
    }

    override suspend fun saveRecentSearch(recentSearch: RecentSearch) {
        val transportModes = recentSearch.searchTransportModes
        val searchType = recentSearch.searchType
        // Returns without storing anything or emitting an update when hasResults is true for this
        // origin, destination, modes and search type.
        if (saveSearchClient.hasResults(recentSearch.origin, recentSearch.destination, transportModes, searchType)) return

        val locationFrom = recentSearch.origin.fromTripPoint()
        val locationTo = recentSearch.destination.fromTripPoint()

        // Id 0 marks the pair as not yet stored. Each mode becomes its stored code, and any mode
        // not listed maps to -1.
        val fromTo = FromToSavedLocationEntity(0,
            locationFrom,
            locationTo,
            // Mode codes as stored with the recent search
            transportModes.map {
                when (it) {
                    TransportMode.TRAIN -> { 1 }
                    TransportMode.METRO -> { 2 }
                    TransportMode.LIGHT_RAIL -> { 4 }
                    TransportMode.BUS -> { 5 }
                    TransportMode.COACH -> { 7 }
                    TransportMode.FERRY -> { 9 }
                    TransportMode.BUS_SCHOOL -> { 11 }
                    TransportMode.BUS_TEMPORARY -> { 14 }
                    TransportMode.COACH_PRIVATE -> { 17 }
                    TransportMode.COACH_TEMPORARY -> { 22 }
                    TransportMode.ON_DEMAND -> { 23 }
                    else -> {-1}
                }  }.toList(),
            recentSearch.lineNumbers,
            recentSearch.divaId,
            recentSearch.lineDescription,
            recentSearch.colour,
            searchType.value)

        val modesAsStr = fromTo.transportModesText()
        val lineNumbersAsStr = fromTo.lineNumbers.joinToString(",")
        val searchTypeStr = fromTo.searchTypeValue()
        val opalDb = recentSearchDbHelper.dbHelper

        val existingId = recentSearchDbHelper.findSavedLocationId(fromTo)
        val saveSearchDao = recentSearchDbHelper.saveLocationHelper

        // A positive id means a matching search is already stored, so only its updated time is
        // set, inside a transaction. A row count other than one is logged, not thrown.
        if (existingId > 0) {
            val db = opalDb.openWritable()
            db.beginTransaction()
            try {

                val recentSearchValues = ContentValues()
                recentSearchValues.put("updated", System.currentTimeMillis())

                val affectedRowCount = db.update("recent_search", recentSearchValues,
                             "recent_search_id=?", arrayOf(existingId.toString()))
                if (affectedRowCount != 1) {
                    Logger2.log("Update failed for recent search with id : $existingId");
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } else {

            // The stored count is the row count of a cursor over every recent search. The limit is
            // the remote searchDisplayMaxTrips when both config and value are present, else 5.
            val max_trip_count = opalDb.openReadable().rawQuery(RecentSearchSql.allRecentSearchesQuery, null).use { cursor -> cursor.count}
            var maxRecents = 5
            val config = remoteConfigRepository.getSearchDisplayConfig()
            if (null != config) {
                val maxTrips = config.searchDisplayMaxTrips
                if (null != maxTrips) {
                    maxRecents = maxTrips
                }
            }

            // Deletes just enough rows that the total equals the limit after the insert. For
            // example, with a limit of 5 and 7 stored, limitCount is 7 - 5 + 1 = 3, leaving 4
            // before the new row makes 5. Ids not above zero are skipped.
            if (max_trip_count >= maxRecents) {
                // Do the removal of old trips
                // We only need the minimum number to make space for a single Item
                var limitCount = max_trip_count - (maxRecents) + 1
                val recentSearchIds = opalDb.openReadable().rawQuery(RecentSearchSql.recentSearchIdsQuery, arrayOf(limitCount)).use { cursor ->
                    val recentLocations = ArrayList<Long>()
                    while (cursor.moveToNext()) {
                        recentLocations.add(cursor.getLong(0))
                    }
                    recentLocations
                }
                for (location in recentSearchIds) {
                    if (location > 0) {
                        recentSearchDbHelper.deleteRecentSearch(location)
                    }
                }
            }

            // Add the new Trip
            val db = opalDb.openWritable()
            // Both location rows and the search row are written in one transaction. If
            // insertOrThrow throws, setTransactionSuccessful is not reached and endTransaction
            // rolls back the location inserts too.
            db.beginTransaction()
            try {
                val recentSearchEntity = RecentSearchEntity()

                val timeNow = System.currentTimeMillis()
                recentSearchEntity.updatedAt = timeNow
                recentSearchEntity.createdAt = timeNow
                recentSearchEntity.fromLocationId = saveSearchDao.insertLocation(db, locationFrom, SaveLocationEntity.SavedLocationType.RECENT_LOCATION)
                recentSearchEntity.toLocationId = saveSearchDao.insertLocation(db, locationTo, SaveLocationEntity.SavedLocationType.RECENT_LOCATION)
                recentSearchEntity.searchModes = modesAsStr
                recentSearchEntity.lineNumbers = lineNumbersAsStr
                recentSearchEntity.divaId = fromTo.divaId
                recentSearchEntity.lineDescription = fromTo.lineDescription
                recentSearchEntity.colour = fromTo.colour
                recentSearchEntity.searchType = searchTypeStr

                val values = ContentValues()
                recentSearchEntity.toContentValues(values)
                val recentSearchId = db.insertOrThrow("recent_search", null, values)
                recentSearchEntity.recentSearchId = recentSearchId
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        // Reached after either the timestamp update or the insert, so collectors of updates hear
        // of both.
        updateEvents.emit(Unit)
    }

    /** The recent-search DAO, for callers that remove a recent search directly. */
    val dbHelper: RecentSearchDao
        get() = recentSearchDbHelper

    /**
     * Read-only view of updateEvents, so consumers can collect but not emit.
     */
    override val updates: SharedFlow<Unit>
        get() = updateEvents.asSharedFlow()

}
