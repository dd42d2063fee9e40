/*
 * Top of the alerts response: a nullable infos object that wraps the current banner list.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams

class SamsAlertsResponse(
    val infos: Infos?
)
