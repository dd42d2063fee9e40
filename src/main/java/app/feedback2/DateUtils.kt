/*
 * Converts epoch milliseconds to ISO-8601 offset date-time strings and back.
 */
package app.feedback2

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

internal object DateUtils {
    /**
     * Uses the device's current offset, so 0 at +02:00 gives 1970-01-01T02:00:00+02:00.
     */
    fun formatIsoDate(millisecond: Long): String =
        Instant
            .ofEpochMilli(millisecond)
            .atOffset(OffsetDateTime.now().offset)
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * The string must carry an offset, otherwise parsing throws.
     */
    fun parseIsoDateMillis(date: String): Long = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(date) { query -> Instant.from(query) }.toEpochMilli()
}
