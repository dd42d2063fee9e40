package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary

import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

enum class TripSummaryCategory(val value: Int) {
    PUBLIC_TRANSPORT(0),
    ACTIVE_TRANSPORT(1),
    BOOKABLE_OPERATOR(2),
    CYCLE(3),
    LOAD_EARLIER(4),
    LOAD_LATER(5);

    companion object {
        /**
         * A public transport trip made of a single non-public-transport leg counts as active transport;
         * walk and drive trips count as bookable only when the trip is a valid bookable journey.
         */
        @JvmStatic
        fun classify(trip: Trip): TripSummaryCategory = when (trip.type) {
            JourneyType.PUBLIC_TRANSPORT -> {
                // singleOrNull gives null for zero or several legs, so only a one-leg trip whose
                // leg is not public transport becomes active; an empty leg list stays public
                // transport.
                val isActiveJourney = trip.legs.singleOrNull()?.isPublicTransport?.not() ?: false
                if (isActiveJourney) ACTIVE_TRANSPORT else PUBLIC_TRANSPORT
            }
            JourneyType.CYCLE -> CYCLE
            JourneyType.WALK, JourneyType.DRIVE -> {
                if (trip.isValidBookableJourney()) BOOKABLE_OPERATOR else ACTIVE_TRANSPORT
            }
            // An unknown type has no category and fails here rather than falling back to a
            // default.
            JourneyType.UNKNOWN -> throw IllegalArgumentException("Trip type is unknown")
        }

        /** True when [classify] would return [PUBLIC_TRANSPORT] for this trip. */
        @JvmStatic
        fun isPublicTransportOnly(trip: Trip): Boolean = when (trip.type) {
            JourneyType.PUBLIC_TRANSPORT -> trip.legs.singleOrNull()?.isPublicTransport ?: true
            else -> false
        }
    }
}
