package app.factory

import app.datetime.TimeFormatter
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcActivitiesResponse
import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip

/**
 * Maps the activities body of an unregistered contactless card to its trips; null when there is no
 * body.
 */
class OpalCpcTripsMapper(private val dateUtils: TimeFormatter) : (CpcActivitiesResponse?) -> List<OpalCpcTrip>? {
    override fun invoke(response: CpcActivitiesResponse?): List<OpalCpcTrip>? = response?.mapToDomain(dateUtils)
}
