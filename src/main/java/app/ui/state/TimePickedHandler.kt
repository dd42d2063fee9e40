/*
 * Turns a picked hour and minute into today's date-time and stores it as the config's tap-on
 * start, with an end derived from the previous window, then refreshes the summary.
 */
package app.ui.state

import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SubscriptionSettingsViewModel
import app.picker.PassengerCount
import org.joda.time.Duration
import org.joda.time.LocalTime

class TimePickedHandler(
    val screen: SubscriptionSettingsViewModel
) : (Int, Int) -> Unit {

    override fun invoke(hour: Int, mins: Int) {
        val time =
            LocalTime(hour, mins).toDateTimeToday()
        with(screen) {
            val min = config?.tapOnTimeMin
            val max = config?.tapOnTimeMax
            val value =
                if (min != null && max != null) {
                    // The old window's length is kept: an old 08:00 to 08:30 window picked at
                    // 09:15 becomes 09:15 to 09:45.
                    time.plus(Duration(min, max))
                } else {
                    time.plusHours(
                        PassengerCount.ONE.toIntValue()
                    )
                }
            // With a null config, the copy yields null, so nothing is stored.
            config = config?.copy(
                tapOnTimeMin = time,
                tapOnTimeMax = value
            )
            refreshSummary()
        }
    }
}
