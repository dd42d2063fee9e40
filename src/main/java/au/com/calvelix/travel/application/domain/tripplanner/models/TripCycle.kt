/*
 * Models a cycling journey: a Trip with every flag false, no fares and type CYCLE, where only the
 * profile, legs and duration vary.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import kotlinx.parcelize.Parcelize

/**
 * Only these three properties are parcelled, so the fixed Trip values are rebuilt whenever the
 * object is unparcelled.
 */
@Parcelize
data class TripCycle(
    val cycleProfile: CycleProfile,
    override val legs: List<Trip.Leg>,
    override val duration: Long?,
) : Trip(
        isBookingRequired = false,
        isRealTime = false,
        isAccessible = false,
        hasAlertMessages = false,
        fares = emptyList(),
        legs = legs,
        isFreeService = false,
        isOpalEnabled = false,
        type = JourneyType.CYCLE,
        isOpalPayEnabled = false,
        duration = duration,
    )
