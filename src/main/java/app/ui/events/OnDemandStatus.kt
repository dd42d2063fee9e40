package app.ui.events

import androidx.compose.ui.graphics.Color

/**
 * Status of an on-demand trip as the booking service reports it; the constant names match the
 * service's values exactly. [label] is shown on the status chip, in [color] when the status has one.
 */
enum class OnDemandStatus(val label: String, val color: Color?) {
    BOOKED("Booked", Color(0xFF146CFD)),
    DRIVER_EN_ROUTE("Driver en route", Color(0xFF146CFD)),
    AWAITING_PICKUP("Awaiting pickup", Color(0xFFC95000)),
    IN_TRANSIT("In transit", Color(0xFF008A07)),
    COMPLETED("Completed", null),
    INCOMPLETE("Incomplete", Color(0xFFD7153A)),
    CANCELLED("Cancelled", Color(0xFFD7153A)),
}
