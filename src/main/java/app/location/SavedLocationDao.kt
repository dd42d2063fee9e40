/*
 * Reads and writes rows of the saved_location table. Each lookup opens a readable database through
 * the injected helper and closes its cursor with use. Insertion works on a database the caller
 * passes in and does not open one itself. The companion also holds SQL text for marking a
 * stateless id as TSN, shifting display order and reading saved searches, formatted with
 * Locale.US.
 */
package app.location

import android.content.ContentValues
import app.database3.OpalTravelDbHelper
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.Locale
import javax.inject.Inject
import app.location.SaveLocationEntity.SavedLocationType
import net.sqlcipher.database.SQLiteDatabase

@Instrumented
class SavedLocationDao @Inject constructor(val dbHelper: OpalTravelDbHelper) {

  /** The helper that opens the database, as the saved-trip repository reaches it. */
  val databaseProvider: OpalTravelDbHelper
    get() = dbHelper

  /** Instance form of [Companion.insertLocation], for callers holding a DAO. */
  fun insertLocation(
      database: SQLiteDatabase,
      locationEntity: SaveLocationEntity,
      locationType: SavedLocationType,
  ): Long = Companion.insertLocation(database, locationEntity, locationType)

  /**
   * Matches on both stateless id and type and returns the first row's id, or -1 when no row
   * matches.
   */
  fun findLocationId(locationId: String, type: SavedLocationType): Long {
    val db = dbHelper.openReadable()
    val c =
        db.query(
            "saved_location",
            arrayOf<String>("saved_location_id"),
            "stateless_id=? AND saved_location_type=?",
            arrayOf<String>(
                locationId,
                type.value,
            ),
            null,
            null,
            null)
    return c.use { if (it.moveToNext()) it.getLong(0) else -1L }
  }

  /**
   * Selects all columns and fills a new entity through fromCursor. It returns null when no row has
   * the id.
   */
  fun findLocation(savedLocationId: Long): SaveLocationEntity? {
    val db = dbHelper.openReadable()

    val cursor =
        db.query(
            "saved_location",
            null,
            "saved_location_id=?",
            arrayOf(savedLocationId.toString()),
            null,
            null,
            null)
    return cursor.use {
      if (it.moveToNext()) {
        SaveLocationEntity().also { entity -> entity.fromCursor(it) }
      } else {
        null
      }
    }
  }

  companion object {

    /**
     * Mutates the passed entity: createdAt becomes now, displayOrder becomes 0 and the type is
     * set. After the insert, the entity's id is replaced with the new row id.
     */
    fun insertLocation(
        database: SQLiteDatabase,
        locationEntity: SaveLocationEntity,
        locationType: SavedLocationType,
    ): Long {
      locationEntity.createdAt = System.currentTimeMillis()
      locationEntity.displayOrder = 0
      locationEntity.savedLocationType = locationType

      val values = ContentValues()

      values.put("saved_location_id", locationEntity.id)
      values.put("saved_location_type", locationEntity.savedLocationType?.value)
      values.put("location_id", locationEntity.locationId)
      values.put("created", locationEntity.createdAt)
      values.put("display_order", locationEntity.displayOrder)
      values.put("latitude", locationEntity.latitude)
      values.put("longitude", locationEntity.longitude)

      // Modes are stored as a comma-separated list of their values.
      val modes = locationEntity.modes ?: listOf()
      val modeStrings = StringBuilder(modes.size * 3)
      // Joins mode values with commas. Modes with values 1 and 5 give "1,5", and null or empty
      // modes give "".
      for ((n, mode) in modes.withIndex()) {
        if (n > 0) {
          modeStrings.append(",")
        }
        modeStrings.append(mode.value)
      }
      values.put("modes", modeStrings.toString())
      values.put("name", locationEntity.name)
      values.put("omc_id", locationEntity.omcId)
      values.put("place", locationEntity.place)
      values.put("quality", locationEntity.quality)
      values.put("stateless_id", locationEntity.statelessId)
      // A missing type is stored as the UNKNOWN value.
      values.put("type", (locationEntity.typeEntity ?: LocationType.UNKNOWN).value)
      values.put("type_name", locationEntity.typeName)
      // The boolean is stored as 1 or 0.
      values.put("is_tsn", if (locationEntity.isTsn) 1 else 0)
      values.put("colour", locationEntity.colour)
      // insertOrThrow throws on failure, so the returned id is a real row id.
      val id = database.insertOrThrow("saved_location", null, values)
      locationEntity.id = id
      return id
    }
    /**
     * Binds the new stateless id first and the old one second, and sets is_tsn to 1 on matching
     * rows.
     */
    val markTsnSql =
        String.format(
            Locale.US,
            "UPDATE %s SET %s=?, %s=1 WHERE %s=?",
            "saved_location",
            "stateless_id",
            "is_tsn",
            "stateless_id",
        )

    /**
     * Adds one to every display_order at or above the bound value, opening a slot at that
     * position.
     */
    val shiftDisplayOrderSql =
        String.format(
            Locale.US,
            "UPDATE %s SET %s=%s+1 WHERE %s>=?",
            "saved_location",
            "display_order",
            "display_order",
            "display_order",
        )

    /**
     * Returns saved searches in display order, capped by the bound limit.
     */
    val savedSearchQuery =
        String.format(
            Locale.US, "SELECT * FROM %s ORDER BY %s LIMIT ?", "saved_search", "display_order")
  }
}
