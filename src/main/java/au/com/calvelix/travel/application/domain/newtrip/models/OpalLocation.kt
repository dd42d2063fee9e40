/*
 * Holds a trip-planner location and carries it between Android components as a Parcel.
 * writeToParcel and ParcelCreator.createFromParcel must handle the same fields in the same order,
 * with an int flag before each nullable list or coordinate. The GeoCoordinate and the LocationType
 * name are nested in that stream. Equality and hashing use id alone, so collections treat two
 * locations with the same id as one. withCoordinate and toGalreTorStop build new objects from an
 * existing location.
 */
package au.com.calvelix.travel.application.domain.newtrip.models

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.tripplanner.models.GeoCoordinate
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.calvelix.travel.application.domain.tripplanner.models.mapToTransportModeFromLegacy

data class OpalLocation(
    var id: String = "",
    var name: String? = null,
    var fullName: String? = null,
    var locality: String = "",
    var buildingNumber: String? = null,
    var type: LocationType = LocationType.UNKNOWN,
    var modes: List<Int>? = null,
    var geoCoordinate: GeoCoordinate? = null,
    var isGlobalId: Boolean = false,
    var efaId: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpalLocation> = ParcelCreator()

        @JvmStatic
        fun withCoordinate(location: OpalLocation, coordinate: GeoCoordinate): OpalLocation {
            return OpalLocation(
                location.id, location.name, location.fullName, location.locality,
                location.buildingNumber, location.type, location.modes,
                coordinate, location.isGlobalId, location.efaId
            )
        }
    }

    // Locations are identified by id only
    override fun equals(other: Any?): Boolean {
        val location = other as? OpalLocation
        return location != null && id == location.id
    }

    /**
     * Hashes id alone so it agrees with equals; id is var, so it must not change while the
     * location is a hash key.
     */
    override fun hashCode(): Int = id.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(fullName)
        out.writeString(locality)
        out.writeString(buildingNumber)
        out.writeString(type.name)
        // The nullable list is written as a flag, then the size, then the elements: modes [1, 4]
        // gives 1, 2, 1, 4, and null gives a single 0.
        if (modes != null) {
            out.writeInt(1) // non-null flag
            out.writeInt(modes!!.size)
            for (mode in modes!!) {
                out.writeInt(mode)
            }
        } else {
            out.writeInt(0)
        }
        if (geoCoordinate != null) {
            out.writeInt(1) // non-null flag
            geoCoordinate!!.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeInt(if (isGlobalId) 1 else 0)
        out.writeString(efaId)
    }
    class ParcelCreator : Parcelable.Creator<OpalLocation> {
        override fun createFromParcel(parcel: Parcel): OpalLocation {
            val id = parcel.readString().orEmpty()
            val name = parcel.readString()
            val fullName = parcel.readString()
            val locality = parcel.readString().orEmpty()
            val buildingNumber = parcel.readString()
            // Reads back the constant name written from type.name; a name that LocationType no
            // longer has makes valueOf throw.
            val type = LocationType.valueOf(parcel.readString()!!)

            val modeNonNull = parcel.readInt()
            val modes: MutableList<Int>? = if (modeNonNull == 0) {
                null
            } else {
                val modesSize = parcel.readInt()
                MutableList(modesSize) { parcel.readInt() }
            }

            val geoCoordinateNonNull = parcel.readInt()
            val geoCoordinate =
                if (geoCoordinateNonNull == 0) {
                    null
                } else {
                    GeoCoordinate.CREATOR.createFromParcel(parcel)
                }

            // Any nonzero int reads as true, matching the 1 or 0 written for isGlobalId.
            val isGlobalId = (parcel.readInt() != 0)
            val efaId = parcel.readString()

            return OpalLocation(
                id, name, fullName, locality, buildingNumber, type, modes,
                geoCoordinate, isGlobalId, efaId
            )
        }

        override fun newArray(size: Int): Array<OpalLocation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps each legacy mode id to a TransportMode and collects a set, so duplicates collapse:
     * modes [1, 99, 3] gives TRAIN, UNKNOWN, BUS, and null modes give an empty set.
     */
    fun toGalreTorStop(): GalreTorStop {
        return GalreTorStop(
            id,
            name.orEmpty(),
            locality,
            modes?.map { mapToTransportModeFromLegacy(it) }?.toSet() ?: emptySet(),
            geoCoordinate,
            isGlobalId
        )

    }

}
