/*
 * Holds an optional longitude, latitude and radius that can be passed through an Android Parcel,
 * compared by value and hashed consistently with that comparison.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcel
import android.os.Parcelable

class GlobalMessageGeolocation (
    val longitude: Double?,
    val latitude: Double?,
    val radius: Float?
) : Parcelable {


    override fun toString(): String {
        return "longitude:${longitude}_latitude:${latitude}_radius:${radius}_"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nulls are written as zero, so after a round trip through a parcel a missing value comes
        // back as 0.0 rather than null.
        parcel.writeDouble(longitude ?: 0.0)
        parcel.writeDouble(latitude ?: 0.0)
        parcel.writeFloat(radius ?: 0.0f)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalMessageGeolocation) return false

        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        // Computes (longitude*31 + latitude)*31 + radius from the field hashes, with null counting
        // as 0, using the same three fields that equals compares.
        return ((longitude?.hashCode() ?: 0).times(31) + (latitude?.hashCode() ?: 0)).times(31).plus(radius?.hashCode() ?: 0)
    }

    companion object CREATOR: Parcelable.Creator<GlobalMessageGeolocation> {
        override fun createFromParcel(parcel: Parcel): GlobalMessageGeolocation {
            // Reads in the order writeToParcel writes: longitude, latitude, then radius.
            return GlobalMessageGeolocation(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<GlobalMessageGeolocation?> {
            return arrayOfNulls(size)
        }
    }
}
