/*
 * Wraps an info response whose only field, outage, may be null.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

data class DallaLixInfoResponse(
    val outage: OutageResponse?
)
