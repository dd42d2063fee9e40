/*
 * A mutable saved-location record is filled in two ways: through the constructor by the mappers,
 * or in place from an SQLCipher Cursor by fromCursor. toOpalLocation turns it back into a domain
 * OpalLocation. fromCursor reads each column by name and parses the comma-separated mode codes and
 * the integer type id into enum constants, throwing when a value is unknown. toOpalLocation
 * rebuilds the full name and the coordinate from the stored fields. SavedLocationType links each
 * category to the string stored in its column.
 */
package app.location

import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType as DomainLocationType
import net.sqlcipher.Cursor
import text.TextJoiner
import app.location.TransportMode2 as TransportModeEntity

/**
 * Every field is a var with a default, so an empty instance can be created and then filled by
 * fromCursor.
 */
data class SaveLocationEntity(
    var id: Long? = null,
    var savedLocationType: SavedLocationType? = null,
    var locationId: String? = null,
    var createdAt: Long = 0,
    var displayOrder: Long = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var modes: List<TransportModeEntity>? = null,
    var name: String? = null,
    var omcId: String? = null,
    var place: String? = null,
    var quality: Int = 0,
    var statelessId: String? = null,
    var typeEntity: LocationType? = null,
    var typeName: String? = null,
    var isTsn: Boolean = false,
    var colour: String? = null,
) {
    /**
     * The cursor must already be moved to a row, and every column used here must be present in its
     * projection.
     */
    fun fromCursor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("saved_location_id"))
        val cursorRawType: String = cursor.getString(cursor.getColumnIndex("saved_location_type"))
        // An unrecognised category string leaves savedLocationType null instead of throwing.
        this.savedLocationType = SavedLocationType.entries.firstOrNull { it.value == cursorRawType }
        this.locationId = cursor.getString(cursor.getColumnIndex("location_id"))
        this.createdAt = cursor.getLong(cursor.getColumnIndex("created"))
        this.displayOrder = cursor.getLong(cursor.getColumnIndex("display_order"))
        this.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
        this.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))

        val modesText: String = cursor.getString(cursor.getColumnIndex("modes"))
        // Text that is empty, or holds only spaces and control characters, gives an empty list.
        this.modes = if (modesText.trim { it <= ' ' }.isEmpty()) {
            emptyList()
        } else {
            // "1,3," splits into "1", "3" and "", and dropLastWhile removes the trailing blank to
            // give codes 1 and 3. A blank in the middle, as in "1,,3", or a padded entry such as "
            // 3" fails toInt. Each code must equal some TransportModeEntity.value, otherwise first
            // throws NoSuchElementException.
            modesText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                .map { modeText ->
                    try {
                        modeText.toInt()
                    } catch (e: NumberFormatException) {
                        // The whole column text is wrapped into the error, so the faulty row can
                        // be identified.
                        throw RuntimeException("Error parsing modes text: '$modesText'", e)
                    }
                }
                .map { modeValue ->
                    TransportModeEntity.values().first { transportModeType -> transportModeType.value == modeValue }
                }
        }

        this.name = cursor.getString(cursor.getColumnIndex("name"))
        this.omcId = cursor.getString(cursor.getColumnIndex("omc_id"))
        this.place = cursor.getString(cursor.getColumnIndex("place"))
        this.quality = cursor.getInt(cursor.getColumnIndex("quality"))
        this.statelessId = cursor.getString(cursor.getColumnIndex("stateless_id"))
        // An unknown type id throws NoSuchElementException, while an unknown category above only
        // gives null.
        this.typeEntity = cursor.getInt(cursor.getColumnIndex("type")).let { typeId ->
            LocationType.entries.firstOrNull { locationType -> typeId == locationType.value }
                ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }
        this.typeName = cursor.getString(cursor.getColumnIndex("type_name"))
        // Only 1 counts as true. The value 0 and every other value give false.
        this.isTsn = cursor.getInt(cursor.getColumnIndex("is_tsn")) == 1
        this.colour = cursor.getString(cursor.getColumnIndex("colour"))
    }

    /**
     * The result reverses fromOpalLocation only in part. buildingNumber becomes "", so a building
     * number joined into name earlier stays inside name.
     */
    fun toOpalLocation(): OpalLocation {
        val opalLocation = OpalLocation()
        // A null statelessId or place becomes "", while name stays nullable.
        opalLocation.locationId = statelessId ?: ""
        opalLocation.name = name
        opalLocation.locality = place ?: ""

        // Full name is built from name and place
        opalLocation.fullName = when {
            // Only null is tested, so an empty name or place still takes the joined branch. If
            // just one of the two is present, that one is used alone. If neither is present,
            // fullName is null.
            name != null && place != null -> TextJoiner.join(name!!, ", ", place!!)
            name != null -> name
            place != null -> place
            else -> null
        }

        opalLocation.buildingNumber = ""
        // A null typeEntity becomes UNKNOWN. A null modes list stays null rather than becoming
        // empty.
        opalLocation.type = this.typeEntity?.mapToDomain() ?: DomainLocationType.UNKNOWN
        opalLocation.modes = modes?.map { it.mapToDomain() }
        // A GeoCoordinate is created every time. A current-location placeholder saved with 0.0/0.0
        // therefore comes back with a real coordinate at 0,0.
        opalLocation.geoCoordinate = GeoCoordinate(latitude, longitude)
        opalLocation.isGlobalId = isTsn
        opalLocation.efaId = statelessId // Reuse statelessId for efaId

        return opalLocation
    }

    /**
     * value is the string stored in the saved_location_type column, and fromCursor matches against
     * it.
     */
    enum class SavedLocationType(val value: String) {
        SEARCH_LOCATION("search"),
        RECENT_LOCATION("recent"),
        INDEPENDENT_LOCATION("location"),
        ;

        companion object
    }
}
