/*
 * Wraps a domain TransportMode so it can travel in a Parcel. writeToParcel nests the mode as a
 * Parcelable, and the CREATOR reads it back with this class's loader to rebuild the wrapper.
 */
package au.com.calvelix.travel.application.presentation.common.models

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.TransportMode

data class ParcelableTransportMode(val transportMode: TransportMode) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeParcelable(transportMode, flags)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTransportMode> = ParcelableTransportModeCreator()
    }

    class ParcelableTransportModeCreator : Parcelable.Creator<ParcelableTransportMode>
    {
        override fun newArray(size: Int): Array<ParcelableTransportMode?> =
            arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): ParcelableTransportMode
            = ParcelableTransportMode(parcel.readParcelable<TransportMode>(ParcelableTransportMode::class.java.classLoader)!!)
    }
}
