/*
 * Fetches unregistered trips from the repository and wraps them in CpcTrip.Unregistered; unlike
 * RegisteredTripsTask, it makes no account check.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import java.util.concurrent.Callable

class UnregisteredTripTask(private val cpcRepository: CpcRepository) : Callable<CpcTrip.Unregistered> {
    override fun call(): CpcTrip.Unregistered {
        return CpcTrip.Unregistered(cpcRepository.fetchUnregisteredTrips())
    }
}
