package app.booking.trip

import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO

/**
 * Only FetchTrip carries data; the rest are singletons.
 */
sealed class TripEvent {
    class FetchTrip(val trip: TripsDTO, val tpaId: String) : TripEvent()
    object ResetState : TripEvent()
    object Retry : TripEvent()
    object Refresh : TripEvent()
    object ClearAll : TripEvent()
    object ClearEvent : TripEvent()
}
