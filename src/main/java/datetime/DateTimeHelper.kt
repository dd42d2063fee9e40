package datetime

import app.datetime.TimeFormatter
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

object DateTimeHelper {
    /**
     * The same instant as Sydney wall-clock time.
     */
    fun toLocal(dateTime: DateTime): LocalDateTime? =
        dateTime.toDateTime(TimeFormatter.sydneyDateTimeZone).toLocalDateTime()
}
