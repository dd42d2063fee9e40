/*
 * Holds alert-query defaults for output format and info-type filter, and formats the current date
 * for a request.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SamsAlertsRequest(
    val outputFormat: String = "rapidJSON",
    val filterInfoType: String = "bannerInfo",
) {
    fun currentDate(): String {
        // today's date as DD-MM-YYYY
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        // The date comes from the system clock in the default time zone.
        return LocalDateTime.now().format(formatter)
    }
}
