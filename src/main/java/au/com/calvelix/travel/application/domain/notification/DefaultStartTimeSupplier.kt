package au.com.calvelix.travel.application.domain.notification

import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Supplies 7:30 today as the default start time.
 */
object DefaultStartTimeSupplier : () -> DateTime {
    override fun invoke(): DateTime {
        // Uses the default time zone and the current date at the moment of the call.
        return LocalTime(7, 30).toDateTimeToday()
    }
}
