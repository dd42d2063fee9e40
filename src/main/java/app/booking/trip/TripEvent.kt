/*
 * Events for the trip flow: only FetchTrip carries data, a trip DTO and a tpaId, and the rest are
 * singletons.
 */
package app.booking.trip

import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO

sealed class TripEvent {
    class FetchTrip(val trip: TripsDTO, val tpaId: String) : TripEvent()
    object Reset : TripEvent()
    object Retry : TripEvent()
    object Refresh : TripEvent()
    object Close : TripEvent()
    object Dismissed : TripEvent()
}
