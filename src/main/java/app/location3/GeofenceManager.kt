/*
 * Keeps geofences in step across three places: the registrar's in-memory geofence list, the
 * saved_geofence table, and an observable holder for the active journey. Adding maps the fixes to
 * platform geofences, then queues and registers them under the list's lock, then writes one row
 * per fix. Removing first reads every saved row and queues those ids for unregistering under the
 * pending-id lock, and only then clears the table, so the ids to unregister come from the
 * database. Each database write runs in its own transaction under the DAO's lock.
 */
package app.location3

import android.content.ContentValues
import app.geofence.GeofenceRegistrar
import app.geofence.SavedGeofenceDao
import app.geofence.SavedGeofenceEntity
import app.tracking.journey.ActiveJourney
import app.tracking.journey.GeofenceRepository
import app.trip.tracking.LocationFix
import com.google.android.gms.location.Geofence
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeofenceManager @Inject constructor(val geofenceClient: GeofenceRegistrar) : GeofenceRepository {

    /**
     * Starts out holding an empty Optional, so a new subscriber gets a value at once; a null
     * journey is published as empty.
     */
    val activeGeofenceSubject: BehaviorSubject<Optional<ActiveJourney>> =
        BehaviorSubject.createDefault(Optional.empty<ActiveJourney>())

    override fun publishActiveGeofence(activeJourney: ActiveJourney?) {
        activeGeofenceSubject.onNext(Optional.ofNullable(activeJourney))
    }

    override fun observeActiveGeofence(): BehaviorSubject<Optional<ActiveJourney>> = activeGeofenceSubject

    override fun addGeofences(geofences: ArrayList<LocationFix>) {
        // Queue the geofences on the client, then persist each one
        synchronized(geofenceClient.geofences) {
            // The mapper may return null, in which case nothing is queued but registration is
            // still requested below.
            val geofenceList: List<Geofence>? = geofenceClient.stopGeofencesMapper.apply(geofences)
            if (geofenceList != null) {
                geofenceClient.geofences.addAll(geofenceList)
            }
            geofenceClient.registerGeofences(true)
        }
        val entities = geofences.map { geofence ->
            SavedGeofenceEntity(geofenceId = geofence.location.toString(), geofenceType = geofence.attempts)
        }
        for (entity in entities) {
            val dao = geofenceClient.databaseHelper
            synchronized(dao) {
                // Each entity must be new: one that already carries a row id throws
                // IllegalArgumentException before anything is written.
                require(entity.rowId == null) { "Geofence already has an ID" }
                val database = dao.dbHelper.openWritable()
                database.beginTransaction()
                try {
                    val values = ContentValues()
                    val rowId = entity.rowId
                    if (rowId != null) {
                        values.put("row_id", rowId)
                    }
                    values.put("id", entity.geofenceId)
                    values.put("type", entity.geofenceType)
                    // insertOrThrow throws on failure, so setTransactionSuccessful is skipped and
                    // endTransaction rolls the insert back; on success the new row id is stored on
                    // the entity.
                    entity.rowId = database.insertOrThrow("saved_geofence", null, values)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    }

    override fun removeAllGeofences() {
        val dao = geofenceClient.databaseHelper
        val entities = synchronized(dao) {
            dao.dbHelper.openReadable().rawQuery(SavedGeofenceDao.selectAllQuery, null).use { cursor ->
                val list = ArrayList<SavedGeofenceEntity>()
                while (cursor.moveToNext()) {
                    val entity = SavedGeofenceEntity()
                    entity.readFromCursor(cursor)
                    list.add(entity)
                }
                list
            }
        }
        // Rows read without an id are skipped rather than queued.
        val ids = entities.mapNotNull { it.geofenceId }
        synchronized(geofenceClient.pendingRequestIds) {
            geofenceClient.pendingRequestIds.addAll(ids)
            geofenceClient.unregisterGeofences(true)
        }
        synchronized(dao) {
            val database = dao.dbHelper.openWritable()
            database.beginTransaction()
            try {
                // A null where clause deletes every row in the table.
                database.delete("saved_geofence", null, null)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
