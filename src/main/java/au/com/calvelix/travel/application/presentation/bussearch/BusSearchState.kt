/*
 * Holds the mutable state of one bus search: where it was opened from, the chosen from and to
 * stops with their indices, the search status and the search type. Origin is Parcelable so it can
 * travel in intents and bundles; its two object cases write a single placeholder int and the
 * Notification case writes the name of its nested origin.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.notification.NotificationState

class BusSearchState(
        var origin: Origin = Origin.NewTrip,
        val isReadOnly: Boolean = false
) {

    var stops: List<BusStop>? = null

    /**
     * Only a Notification origin picks the other title.
     */
    val titleRes: Int get() = if (origin is Origin.Notification) R.string.bus_search_state_int_get_title_res else R.string.bus_search_state_int

    enum class BusSearchStatus {
        SEARCH_RESULT,
        SN_SUCCESS,
        SN_EXIST
    }

    sealed class Origin : Parcelable {

        object EditTrip : Origin() {

            override fun describeContents(): Int = 0 // from Parcelable

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The int carries no data; it is written so that createFromParcel has a matching
                // value to read.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<EditTrip> = object : Parcelable.Creator<EditTrip> {
                override fun createFromParcel(parcel: Parcel): EditTrip {
                    // Reads and discards the placeholder so the parcel position stays aligned; the
                    // singleton is returned whatever the value.
                    parcel.readInt()
                    return EditTrip
                }

                override fun newArray(size: Int): Array<EditTrip?> = arrayOfNulls(size)
            }
        }

        object NewTrip : Origin() {

            override fun describeContents(): Int = 0 // from Parcelable

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<NewTrip> = object : Parcelable.Creator<NewTrip> {
                override fun createFromParcel(parcel: Parcel): NewTrip {
                    parcel.readInt()
                    return NewTrip
                }

                override fun newArray(size: Int): Array<NewTrip?> = arrayOfNulls(size)
            }
        }

        data class Notification(val origin: NotificationState.Origin) : Origin() {
            override fun describeContents(): Int = 0 // from Parcelable

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(origin.name)
            }

            companion object CREATOR : Parcelable.Creator<Notification> {
                override fun createFromParcel(parcel: Parcel): Notification =
                        Notification(origin = NotificationState.Origin.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<Notification?> = arrayOfNulls(size)
            }
        }
    }

    var fromStop: BusStop? = null
    var toStop: BusStop? = null
    var searchStatus: BusSearchStatus? = null

    var fromIndex: Int? = null
    var toIndex: Int? = null

    /**
     * Defaults to Stop; the presenter replaces it from the saved bundle, and returnResult sends it
     * back to the caller.
     */
    var searchType: SearchType.BusSearchType = SearchType.BusSearchType.Stop
}
