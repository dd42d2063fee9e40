package app.billing

import app.contracts.ExceptionLogger
import app.remoteconfig3.TripPlacementStore
import javax.inject.Inject

/**
 * Holds the saved-location placement store and the exception logger for the location search and
 * saved-locations screens; the screens read the store through [placementStore].
 */
class TripUseCaseFactory @Inject constructor(
    @JvmField val placementStore: TripPlacementStore,
    @JvmField val exceptionLogger: ExceptionLogger,
)
