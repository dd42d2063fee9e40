/*
 * Sets a navigation argument's type to TripRequestDTONavType so that a TripRequestDTO can travel
 * as a route argument.
 */
package app.ui.events

import androidx.navigation.NavArgumentBuilder
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTONavType

object TripRequestNavArgument :
    (NavArgumentBuilder) -> Unit {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = TripRequestDTONavType()
    }
}
