package app.ondemand.home

/**
 * One upcoming on-demand trip on the home screen: [label] names the end shown (pick-up, or drop-off
 * once the trip is in transit), [time] is when, with [address] its spoken form, and [location]
 * where. [onDemandStatus] is the name of an [app.ui.events.OnDemandStatus]; [tpoCode] names the
 * operator; [viewTripDetailsMessage] is the call to action that opens the booking.
 */
data class OnDemandTileModel(
    val tripId: String,
    val label: String,
    val time: String,
    val address: String?,
    val contentDescription: String,
    val location: String,
    val tpoCode: String,
    val onDemandStatus: String,
    val viewTripDetailsMessage: String,
)
