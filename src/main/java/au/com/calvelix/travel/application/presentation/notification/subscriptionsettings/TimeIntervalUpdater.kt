/*
 * Applies a picked hour and minute interval to the presenter's config, derives the end time from
 * the start time, then refreshes the summary. Nothing happens when there is no config or no start
 * time.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import app.picker.MinuteInterval
import app.picker.PassengerCount

class TimeIntervalUpdater(val activity: NotificationSubscriptionSettingsActivity) :
    (PassengerCount, MinuteInterval) -> Unit {

    override fun invoke(hours: PassengerCount, minutes: MinuteInterval) {
        with(activity.presenter) {
            config?.run {
                tapOnTimeMin?.let {
                    // A start of 07:00 with 1 hour and 30 minutes gives tapOnTimeMax 08:30.
                    val defaultTime = it.plusHours(hours.toIntValue())
                    config = config?.copy(
                        tapOnTimeMax = defaultTime.plusMinutes(minutes.toIntValue()),
                        hourInterval = hours, minutesInterval = minutes
                    )
                    refreshSummary()
                }
            }
        }
    }
}
