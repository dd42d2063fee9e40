/*
 * Pairs an optional CoordDTO with a text description and flattens both into a Parcel, nesting
 * CoordDTO's own layout between a presence flag and the string.
 */
package au.com.lansaria.ondemand.domain.model.trip.request

import android.os.Parcel
import android.os.Parcelable

data class DropoffDTO(val coord: CoordDTO?, val description: String?) : Parcelable {
    // The coordinate is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CoordDTO.CREATOR.createFromParcel(parcel),
        parcel.readString()) {
    }

    /**
     * Writes the flag, then the CoordDTO fields when the flag is 1, then the description; a null
     * coord with description "Gate" writes 0 and then the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (coord == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Calls the nested writer directly instead of writeParcelable, so no class name is
            // stored and the reader must already know the type is CoordDTO.
            coord.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DropoffDTO> {
        override fun createFromParcel(parcel: Parcel): DropoffDTO {
            return DropoffDTO(parcel)
        }

        override fun newArray(size: Int): Array<DropoffDTO?> {
            return arrayOfNulls(size)
        }
    }
}
