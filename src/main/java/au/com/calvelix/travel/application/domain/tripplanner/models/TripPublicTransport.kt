/*
 * Represents a public-transport trip. It passes every constructor value straight to the Trip base
 * class and fixes the journey type to PUBLIC_TRANSPORT, so callers never supply a type.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so any property
 * added here is also written to and restored from the parcel.
 */
@Parcelize
data class TripPublicTransport(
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
    type = JourneyType.PUBLIC_TRANSPORT,
    isFreeService = isFreeService,
    isOpalEnabled = isOpalEnabled,
    isOpalPayEnabled = isOpalPayEnabled,
    duration = duration,
)
