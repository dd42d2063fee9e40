/*
 * Holds a trip request on the domain side as a parcelable value and turns it into the remote
 * TripRequest model. Its toString runs Gson through the New Relic wrapper. mapToTripRequest copies
 * each field across and wraps the coordinates in Origin and Destination objects.
 */
package au.com.lansaria.ondemand.domain.model.trip.request

import android.net.Uri
import android.os.Parcelable

import au.com.lansaria.ondemand.data.remote.model.trip.request.AdditionalPassengers
import au.com.lansaria.ondemand.data.remote.model.trip.request.Destination
import au.com.lansaria.ondemand.data.remote.model.trip.request.Origin
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequest

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import kotlinx.parcelize.Parcelize

@Parcelize
@Instrumented
data class TripRequestDTO(
    val tpaId: String?,
    val origin: OriginDTO?,
    val destination: DestinationDTO?,
    val departureTime: String?,
    val arrivalTime: String?,
    val additionalPassengers: List<AdditionalPassengersDTO>?,
    val wheelchairAccessible: Boolean = false,
    val passengerType: String
) : Parcelable {
    // URL-encoded JSON form of this request
    override fun toString(): String = Uri.encode(GsonInstrumentation.toJson(Gson(), this))

    /**
     * Origin and Destination are always built, even when origin or destination is null. In that
     * case both their latitude and longitude are null.
     */
    fun mapToTripRequest(): TripRequest {
        return TripRequest(
            tpaId = tpaId,
            origin = Origin(origin?.latitude, origin?.longitude),
            destination = Destination(destination?.latitude, destination?.longitude),
            departureTime = departureTime,
            arrivalTime = arrivalTime,
            additionalPassengers = additionalPassengers?.map {
                // Each passenger entry maps one-to-one and keeps its order. A null list stays null
                // rather than becoming empty.
                AdditionalPassengers(
                    type = it.type,
                    quantity = it.quantity
                )
            },
            wheelchairAccessible = wheelchairAccessible,
            passengerType = passengerType
        )
    }

}
