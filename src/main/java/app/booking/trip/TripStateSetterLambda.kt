/*
 * Writes each selected trip into the given MutableState, replacing any earlier value so Compose
 * readers of that state see the new trip.
 */
package app.booking.trip

import androidx.compose.runtime.MutableState
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO

internal class TripStateSetterLambda(
    private val tripState: MutableState<TripsDTO?>
): Function1<TripsDTO, Unit> {

    override fun invoke(trip: TripsDTO) {
        val dto = trip
        tripState.value = dto
    }
}
