package app.occupancy

import app.ui.ResourceProvider
import app.registration2.AccessibleText
import au.com.calvelix.travel.application.R

/**
 * When count equals total the capacity is omitted from both texts; the spoken text becomes the
 * content description.
 */
fun ResourceProvider.seatCountLabels(count: Int, total: Int): AccessibleText {
    val seats = if (count == total) {
        getString(R.string.number_of_seats_with_variable, count)
    } else {
        getString(R.string.number_of_seats_with_variable_and_capacity, count, total)
    }

    val spEekingSeats = if (count == total) {
        getString(R.string.tp_number_of_seats_with_variable_spoken, count)
    } else {
        getString(R.string.tp_number_of_seats_with_variable_and_capacity_spoken, count, total)
    }

    return AccessibleText(
        displayText = seats,
        contentDescription = spEekingSeats
    )
}
