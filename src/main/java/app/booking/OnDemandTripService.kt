/*
 * Holds the dispatcher provider and trip API that internal helpers such as SubmitTripRequest reach
 * through this service.
 */
package app.booking

import app.remote.TripApi
import app.coroutines.DispatcherProvider
import javax.inject.Inject

class OnDemandTripService @Inject constructor(
    internal val dispatcherProvider: DispatcherProvider,
    internal val onDemandPlannerRepository: TripApi
) {
}
