/*
 * Holds an optional latitude and longitude and writes them into a Parcel so the point can be
 * handed between Android components. Its wire layout matches CoordDTO's, but it is a separate type
 * rebuilt only through its own CREATOR.
 */
package au.com.lansaria.ondemand.domain.model.trip.request

import android.os.Parcel
import android.os.Parcelable

data class DestinationDTO(
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()) {
    }

    /**
     * Each value costs one int flag plus, when present, one double, so (10.0, 20.0) writes 1,
     * 10.0, 1, 20.0; the reading constructor depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR; newArray returns an array filled with
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<DestinationDTO> {
        override fun createFromParcel(parcel: Parcel): DestinationDTO {
            return DestinationDTO(parcel)
        }

        override fun newArray(size: Int): Array<DestinationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
