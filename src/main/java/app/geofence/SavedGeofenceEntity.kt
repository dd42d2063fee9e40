/*
 * Holds one saved_geofence row; readFromCursor copies the row_id, id and type columns of the
 * cursor's current row into the fields, and geofenceType is -1 until then.
 */
package app.geofence

import net.sqlcipher.Cursor

data class SavedGeofenceEntity(
  var rowId: Long? = null,
  var geofenceId: String? = null,
  var geofenceType: Int = -1
) {
  fun readFromCursor(cursor: Cursor) {
    rowId = cursor.getLong(cursor.getColumnIndex("row_id"))
    geofenceId = cursor.getString(cursor.getColumnIndex("id"))
    geofenceType = cursor.getInt(cursor.getColumnIndex("type"))
  }
}
