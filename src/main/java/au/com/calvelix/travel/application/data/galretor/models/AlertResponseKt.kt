/*
 * Recognises seat-booking alerts by a fixed subtitle phrase and pulls the first web URL out of
 * such a subtitle, for one alert or a whole list.
 */
@file:JvmName("AlertResponseKt")

package au.com.calvelix.travel.application.data.galretor.models

import androidx.core.util.PatternsCompat

fun AlertResponse.isBookingRequired(): Boolean {
    // The match is case-sensitive, and a null subtitle yields false.
    return subtitle?.contains("Book your seat") ?: false
}

fun List<AlertResponse>.isBookingRequired(): Boolean {
    return any { it.isBookingRequired() }
}

val AlertResponse.bookingUrl: String?
    get() {
        return if (isBookingRequired()) {
            val pattern = PatternsCompat.WEB_URL.pattern().toRegex()
            subtitle?.let { pattern.find(it)?.value }
        } else {
            null
        }
    }

val List<AlertResponse>.bookingUrl: String?
    get() {
        // Only the first booking alert is searched, so the result is null if that alert's subtitle
        // holds no URL, even when a later one does.
        return firstOrNull { it.isBookingRequired() }?.bookingUrl
    }
