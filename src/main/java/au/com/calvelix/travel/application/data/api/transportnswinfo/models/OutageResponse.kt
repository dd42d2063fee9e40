/*
 * Outage status in which every field may be null.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

data class OutageResponse(val outage: Boolean?, val outageTo: String?, val outageMessage: String?)
