/*
 * Reformats ISO zoned date-time strings in the device's default zone. Input that does not parse
 * throws DateTimeParseException.
 */
package app.util

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun String.formatDateTime(
        pattern: String
): String = ZonedDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        .withZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern(pattern))

fun String.formatTime(
        use24Hr: Boolean
): String {
    // H:mm gives 24-hour time; h:mma adds an AM/PM marker, which lowercase() turns into am or pm.
    val dateFormat = if (use24Hr) "H:mm" else "h:mma"
    return ZonedDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern(dateFormat))
            .lowercase()
}
