/*
 * Holds the Australia/Sydney time zone and an extension that moves a DateTime into it.
 */
package app.datetime

import java.util.TimeZone
import org.joda.time.DateTime

object SydneyTime {
  val sydneyTimeZone: TimeZone = TimeZone.getTimeZone("Australia/Sydney")
  
  fun DateTime.toSydneyTime(): DateTime = toDateTime(TimeFormatter.sydneyDateTimeZone)
}
