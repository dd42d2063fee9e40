/*
 * Returns the repository's registered trips for a registered account; for any other account it
 * returns an empty Registered result without fetching.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import java.util.concurrent.Callable

class RegisteredTripsTask(private val cpcRepository: CpcRepository) : Callable<CpcTrip.Registered> {
    override fun call(): CpcTrip.Registered {
        return if (cpcRepository.isRegisteredAccount()) {
            CpcTrip.Registered(cpcRepository.fetchRegisteredTrips())
        } else {
            CpcTrip.Registered(emptyList())
        }
    }
}
