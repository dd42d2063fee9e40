/*
 * Nested banner properties; smsText is nullable, so a missing key leaves null.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams

class Properties(
    val smsText: String?
)
