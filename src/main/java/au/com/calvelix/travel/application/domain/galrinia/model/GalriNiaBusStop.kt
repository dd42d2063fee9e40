/*
 * Holds one bus stop's id, name and suburb as a value whose equality covers all three fields. It
 * can travel between Android components as a Parcel, which only works while writeToParcel and
 * createFromParcel keep the same field order. toStop turns it into a SmartNotification.Stop when
 * the id is numeric.
 */
package au.com.calvelix.travel.application.domain.galrinia.model

import android.os.Parcel
import android.os.Parcelable

class GalriNiaBusStop(
    val id: String,
    val disassembledName: String,
    val suburb: String
) :
    Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalriNiaBusStop) return false

        if (id != other.id) return false
        if (disassembledName != other.disassembledName) return false
        if (suburb != other.suburb) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, so two equal stops always give the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + disassembledName.hashCode()
        result = 31 * result + suburb.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalriNiaBusStop(id=$id, " +
            "disassembledName=$disassembledName, " +
            "suburb=$suburb)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(disassembledName)
        parcel.writeString(suburb)
    }

    /**
     * Gives null when the id is not an integer, e.g. id "2000" gives Stop(2000, disassembledName),
     * while "20A" gives null.
     */
    fun toStop(): SmartNotification.Stop? {
        return id.toIntOrNull()?.let {
            SmartNotification.Stop(it, disassembledName)
        }
    }

    companion object CREATOR : Parcelable.Creator<GalriNiaBusStop> {
        /**
         * Reads the three strings in the order writeToParcel wrote them; the !! throws if any of
         * them came back null.
         */
        override fun createFromParcel(parcel: Parcel): GalriNiaBusStop {
            return GalriNiaBusStop(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GalriNiaBusStop?> {
            return arrayOfNulls(size)
        }
    }
}
