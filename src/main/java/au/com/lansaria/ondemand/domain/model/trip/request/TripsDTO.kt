package au.com.lansaria.ondemand.domain.model.trip.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/*
* Stores the trips data.
* */
@Parcelize
data class TripsDTO(
    val tripId: String?,
    val proposalId: String?,
    val currency: String?,
    val priceInCents: Int,
    val pickup: PickupDTO?,
    val departureTime: String?,
    val earliestDepartureTime: String?,
    val latestDepartureTime: String?,
    val pickupWalkingTime: Int?,
    val dropOff: DropoffDTO?,
    val arrivalTime: String?,
    val earliestArrivalTime: String?,
    val latestArrivalTime: String?,
    val dropOffWalkingTime: Int?,
) : Parcelable
