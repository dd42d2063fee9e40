package boarditems

import org.joda.time.DateTime
import org.joda.time.Seconds

/** Classifies departure times against now, for the countdown shown on each row. */
object DepartureTimes {
    /** A departure less than [nowSeconds] ahead (or less behind) reads as leaving now. */
    class Properties(val nowSeconds: Int = 60)

    /** The [status] of a departure and the [seconds] from now until it (negative once departed). */
    class Classification(val status: DepartureTimeStatus, val seconds: Int)

    fun classify(time: DateTime, now: DateTime, properties: Properties): Classification {
        val seconds = Seconds.secondsBetween(now, time).seconds
        val status = when {
            seconds <= -properties.nowSeconds -> DepartureTimeStatus.PAST
            seconds < properties.nowSeconds -> DepartureTimeStatus.NOW
            else -> DepartureTimeStatus.FUTURE
        }
        return Classification(status, seconds)
    }
}
