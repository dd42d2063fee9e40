/*
 * Holds the inputs for one trip search: the endpoints, the time and direction, the transport
 * filters, and how the traveller reaches and leaves stops.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import au.com.calvelix.travel.application.domain.models.TransportMode
import java.util.Date

/**
 * Only tripDbId, origin and destination have no default. travelTime's Date() is taken when each
 * query is built, and school buses are left out unless another list is given.
 */
data class TripSearchQuery(
    val tripDbId: Long,
    val origin: TripPoint,
    val destination: TripPoint,
    val includedTransportType: TransportType = TransportType.ALL,
    val travelTime: Date = Date(),
    val isLeaving: Boolean = true,
    val excludedTransportModes: List<TransportMode> = listOf(TransportMode.BUS_SCHOOL),
    val isOpalServicesOnly: Boolean = false,
    val isAccessibleServicesOnly: Boolean = false,
    val gettingToMode: ActiveTransportMode = ActiveTransportMode.WALK,
    val gettingToValue: Int = 20,
    val gettingFromMode: ActiveTransportMode = ActiveTransportMode.WALK,
    val gettingFromValue: Int = 20,
    val shouldRefreshDurations: Boolean = false,
)
