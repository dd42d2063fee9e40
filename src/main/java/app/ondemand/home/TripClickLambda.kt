/*
 * On click, invokes the callback the State holds at that moment, passing the trip id.
 */
package app.ondemand.home

import androidx.compose.runtime.State

internal class TripClickLambda(private val trip: OnDemandTileModel, private val onClick : State<(tripId : String) -> Unit>) : () -> Unit {
    override fun invoke() = onClick.value.invoke(trip.tripId)
}
