package au.com.lansaria.core.platform.domain.newtrip.models

import android.os.Parcel
import android.os.Parcelable
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import java.util.Locale

/**
 * Object representing all data known about an opal location
 *
 * @param id The opal id of the location
 * @param name The name for the location. When used in EFA stop api, this is the texton of the location
 * @param fullName A verbose name that has additional data than basic [name].
 * @param locality The locality for the location. This is its address/Suburb information
 * @param type The type of location. See [LocationType] for all possible values
 * @param modes The modes of transport that service this location
 * @param geoCoordinate The geographical location of the address
 * @param isGlobalId This is for internal use only so that the application can check what type of opal id it has
 *
 */
data class OpalLocation(
    var locationId: String = "",
    var name: String? = null,
    var fullName: String? = null,
    var locality: String = "",
    var buildingNumber: String? = null,
    var type: LocationType = LocationType.UNKNOWN,
    var modes: List<Int>? = null,
    var geoCoordinate: GeoCoordinate? = null,
    internal var isGlobalId: Boolean = false,
    internal var efaId: String? = null,
) : Parcelable {

    /**
     * True only when every filter word is a case-insensitive prefix of some word in name, so "cen
     * sta" matches "Central Station". A blank filter matches any location that has an id and a
     * name.
     */
    fun matchesFilter(filterString: String): Boolean {
        // The local copy lets the mutable property smart-cast to non-null.
        val name = name
        if (locationId.isEmpty() || name.isNullOrEmpty()) return false

        // Runs of whitespace collapse to one space, so no empty words appear between tokens.
        val filterSplit = filterString.lowercase(Locale.ROOT).replace("\\s+".toRegex(), " ").split(" ")
        val nameSplit = name.lowercase(Locale.ROOT).replace("\\s+".toRegex(), " ").split(" ")

        filterSplit.forEach { filterWord ->
            if (nameSplit.none { nameWord -> nameWord.startsWith(filterWord) }) {
                return false
            }
        }

        return true
    }

    /**
     * Only id and name decide equality. hashCode uses id alone, which stays consistent because
     * equal locations share an id.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OpalLocation) {
            locationId == other.locationId && name == other.name
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return locationId.hashCode()
    }

    override fun describeContents() = 0

    /**
     * The field order here must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        parcel.writeString(name)
        parcel.writeString(fullName)
        parcel.writeString(locality)
        parcel.writeString(buildingNumber)
        parcel.writeString(type.name)
        val modes = modes
        // A 0/1 flag keeps a null list distinct from an empty one.
        if (modes == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(modes.size)
            modes.forEach { mode ->
                parcel.writeInt(mode)
            }
        }
        parcel.writeParcelable(geoCoordinate, flags)
        parcel.writeInt(if (isGlobalId) 1 else 0)
        parcel.writeString(efaId)
    }

    companion object CREATOR : Parcelable.Creator<OpalLocation> {
        @SuppressWarnings("ComplexMethod")
        override fun createFromParcel(parcel: Parcel): OpalLocation {
            val id = parcel.readString()
            val name = parcel.readString()
            val fullName = parcel.readString()
            val locality = parcel.readString()
            val buildingNumber = parcel.readString()
            // The type is parcelled as its enum name, and an unknown name makes valueOf throw.
            val type = LocationType.valueOf(parcel.readString()!!)
            val isNotEmpty = parcel.readInt() != 0
            val modes = if (isNotEmpty) {
                val listSize = parcel.readInt()
                val modes = ArrayList<Int>(listSize)
                for (i in 0..<listSize) { modes.add(parcel.readInt()) }
                modes
            } else { null }

            val geoCoordinate = parcel.readParcelable<GeoCoordinate>(OpalLocation::class.java.classLoader)

            val hasGlobalId = parcel.readInt() != 0

            val efaId = parcel.readString()

            // id and locality are written from non-null fields, so these assertions hold for
            // parcels from writeToParcel.
            return OpalLocation(
                id!!,
                name,
                fullName,
                locality!!,
                buildingNumber,
                type,
                modes,
                geoCoordinate,
                hasGlobalId,
                efaId,
            )
        }

        override fun newArray(size: Int): Array<OpalLocation?> = arrayOfNulls(size)
    }
}
