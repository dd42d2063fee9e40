/*
 * Latitude and longitude pair that parcels itself as two doubles, and is also nested inside
 * OpalLocation's parcel.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable

data class GeoCoordinate(
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<GeoCoordinate> {
        override fun createFromParcel(parcel: Parcel): GeoCoordinate {
            // Arguments evaluate left to right, so latitude is read before longitude, matching the
            // write order.
            return GeoCoordinate(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoCoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
