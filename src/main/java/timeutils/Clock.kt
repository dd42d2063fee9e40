package timeutils

import app.datetime.TimeFormatter
import org.joda.time.DateTime

/** The current time, in Sydney time like every time of the departure board. */
object Clock {
    fun now(): DateTime = TimeFormatter.nowInSydney()
}
