/*
 * Reads rows of the saved_geofence table through the helper's readable database. findSavedGeofence
 * looks up one row by id and fills a SavedGeofenceEntity from it; the companion holds a select-all
 * query string.
 */
package app.geofence

import app.database3.OpalTravelDbHelper
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.Locale
import javax.inject.Inject

@Instrumented
class SavedGeofenceDao @Inject constructor(val dbHelper: OpalTravelDbHelper) {
  fun findSavedGeofence(geofenceId: String): SavedGeofenceEntity? {
    dbHelper.openReadable().query("saved_geofence", null, "id=?", arrayOf(geofenceId), null, null, null)
      .use {
        // Only the first matching row is read; no match gives null, and use closes the cursor
        // either way.
        return if (it.moveToNext()) {
          SavedGeofenceEntity().apply {
            readFromCursor(it)
          }
        } else {
          null
        }
      }
  }

  companion object {
    val selectAllQuery = String.format(Locale.US, "SELECT * FROM %s", "saved_geofence")
  }
}
