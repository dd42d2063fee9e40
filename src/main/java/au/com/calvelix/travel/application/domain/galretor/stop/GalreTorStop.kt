/*
 * Describes a stop by id, colour resource, name, locality, served transport modes, an optional
 * coordinate and a global-id flag, and makes it Parcelable. writeToParcel flattens the mode set as
 * a count followed by each mode. GalreTorStopCreator rebuilds the stop by reading in exactly that
 * order, and CREATOR exposes the creator to the platform.
 */
package au.com.calvelix.travel.application.domain.galretor.stop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate

@StabilityInferred(parameters = 0)
data class GalreTorStop(
    val id: String,
    @ColorRes val colourRes: Int,
    val name: String,
    val locality: String,
    val transportModes: Set<TransportMode>,
    val geoCoordinate: GeoCoordinate?,
    val isGlobalId: Boolean
) : Parcelable {

    /**
     * A computed alias that returns the same string as id. It is never written to the parcel
     * separately.
     */
    val stopId: String get() = id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the mode count first, then makes that many readParcelable calls; a count of 0 yields
     * an empty set.
     */
    class GalreTorStopCreator : Parcelable.Creator<GalreTorStop> {
        // Entries are added exactly as read from the parcel
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = GalreTorStop(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            mutableSetOf<TransportMode?>().also { ts ->
                repeat(parcel.readInt()) { ts += parcel.readParcelable<TransportMode>(GalreTorStop::class.java.classLoader) }
            } as Set<TransportMode>,
            parcel.readParcelable(GalreTorStop::class.java.classLoader),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<GalreTorStop>(size)
    }

    /**
     * Write order must match GalreTorStopCreator. geoCoordinate may be null, and isGlobalId
     * goes out as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // colourRes goes out as a plain int and is read back with readInt.
        out.writeInt(colourRes)
        out.writeString(name)
        out.writeString(locality)
        // The size is written before the modes so the reader knows how many parcelables follow. A
        // set yields each mode once, so no mode is written twice.
        out.writeInt(transportModes.size)
        transportModes.forEach { out.writeParcelable(it, flags) }
        out.writeParcelable(geoCoordinate, flags)
        out.writeInt(if (isGlobalId) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = GalreTorStopCreator()
    }
}
