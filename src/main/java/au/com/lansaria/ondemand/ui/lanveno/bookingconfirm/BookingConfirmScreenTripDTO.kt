/*
 * Holds the trip details for booking confirmation as a parcelable value, along with a merged list
 * of its pickup and drop-off coordinates.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import com.google.gson.Gson
import android.net.Uri
import android.os.Parcelable
import app.ui.events.OnDemandStatus
import app.ui.map.ListMerger
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Instrumented
@Parcelize
data class BookingConfirmScreenTripDTO(
    val onDemandStatus: OnDemandStatus,
    val passengers: Int,
    val arrivalTimeFormatted: String,
    val departureTimeFormatted: String,
    val pickUpLocation: PickupDropoffLocationInfoDTO,
    val dropOffLocation: PickupDropoffLocationInfoDTO,
    val costFormatted: String,
    val label: String?
) : Parcelable {

    override fun toString(): String {
        return Uri.encode(GsonInstrumentation.toJson(Gson(), this))
    }

    /**
     * Built from pickUpLocation then dropOffLocation at construction and skipped when parcelling,
     * because unparcelling calls the constructor, which rebuilds it; Gson still includes it in
     * toString.
     */
    @IgnoredOnParcel
    val locations = ListMerger.merge(pickUpLocation.addressLatLng, dropOffLocation.addressLatLng)
}
