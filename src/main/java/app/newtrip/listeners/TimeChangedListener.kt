/*
 * On each time change, announces the picker's time for accessibility in 12-hour form with a marker
 * from TimeFormatter, then enables the owner's second button.
 */
package app.newtrip.listeners

import android.widget.TimePicker
import app.datetime.TimeFormatter
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker
import java.util.Locale

class TimeChangedListener(private val timePicker: TimePicker, private val owner: DepartingTimePicker) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        // Reads hour and minute from the stored picker rather than from the callback arguments.
        val hour24 = timePicker.hour
        val minutes = timePicker.minute
        val markers = TimeFormatter.amPmMarkers
        // Hours 0 to 11 take the first marker, and hours 12 to 23 take the second.
        val amPm = if (hour24 < 12) markers[0] else markers[1]
        // Convert to 12-hour clock, where midnight and noon read as 12
        val hour12 = hour24 % 12
        val hour = if (hour12 != 0) hour12 else 12
        // Example: 13:05 gives hour 1 and reads as "1:05" followed by the second marker; 0:05
        // reads as "12:05" with the first marker.
        val time = String. format (Locale.US, "%d:%02d %s", hour, minutes, amPm)
        timePicker.announceForAccessibility(time)
        owner.binding.secondButton
            .isEnabled = true
    }
}
