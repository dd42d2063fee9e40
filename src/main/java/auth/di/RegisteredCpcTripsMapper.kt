/*
 * Converts registered CPC activity responses into domain trips using the repository's dateUtils.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import au.com.calvelix.travel.application.data.api.lantero.model.RegisteredCpcActivitiesResponse
import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip

/**
 * Maps [RegisteredCpcActivitiesResponse] to [OpalRegisteredCpcTrip]
 */
internal class RegisteredCpcTripsMapper(private val owner: LanteRoRepository) :
    (List<RegisteredCpcActivitiesResponse>?) -> List<OpalRegisteredCpcTrip>? {
    /**
     * A null list gives null; entries whose mapToDomain returns null are dropped, so three
     * responses with one unmappable give two trips.
     */
    override fun invoke(res: List<RegisteredCpcActivitiesResponse>?): List<OpalRegisteredCpcTrip>? =
        res?.mapNotNull { it.mapToDomain(owner.dateUtils) }
}
