/*
 * Models a driving journey as a Trip that takes every Trip field from its constructor except type,
 * which is always DRIVE. Each property overrides Trip's and is also passed to the Trip
 * constructor, so both hold the same values.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import kotlinx.parcelize.Parcelize

/**
 * Parcelize stores the ten constructor properties; type is not among them and comes back as DRIVE
 * when unparcelled.
 */
@Parcelize
data class TripDrive(
    override val isBookingRequired: Boolean,
    override val isRealTime: Boolean,
    override val isAccessible: Boolean,
    override val hasAlertMessages: Boolean,
    override val fares: List<Trip.Fare>,
    override val legs: List<Trip.Leg>,
    override val isFreeService: Boolean,
    override val isOpalEnabled: Boolean,
    override val isOpalPayEnabled: Boolean,
    override val duration: Long?,
) : Trip(
        isBookingRequired = isBookingRequired,
        isRealTime = isRealTime,
        isAccessible = isAccessible,
        hasAlertMessages = hasAlertMessages,
        fares = fares,
        legs = legs,
        isFreeService = isFreeService,
        isOpalEnabled = isOpalEnabled,
        type = JourneyType.DRIVE,
        isOpalPayEnabled = isOpalPayEnabled,
        duration = duration,
    )
