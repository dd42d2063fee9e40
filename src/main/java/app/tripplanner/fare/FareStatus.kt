/*
 * Classifies a whole trip or a single leg into one fare display status; the first condition that
 * matches wins, so the order of checks sets the priority.
 */
package app.tripplanner.fare

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.getFare

enum class FareStatus {
    BOOKING_REQUIRED,
    FREE,
    FARE,
    OPALPAY,
    FARE_NOT_AVAILABLE,
    BLANK;

    companion object {

        fun fromTrip(trip: Trip, fareCategory: FareCategory): FareStatus {
            return when {
                // Booking required outranks free, so a free service that needs booking reports
                // BOOKING_REQUIRED.
                trip.isBookingRequired -> BOOKING_REQUIRED
                trip.isFreeService -> FREE
                trip.isOpalEnabled && trip.fares.getFare(fareCategory) != null -> FARE
                // Reached only when Opal is enabled but no fare exists for the category, so an
                // Opal-enabled trip never reports OPALPAY.
                trip.isOpalEnabled -> FARE_NOT_AVAILABLE
                trip.isOpalPayEnabled -> OPALPAY
                else -> BLANK
            }
        }

        fun fromLeg(leg: Trip.Leg): FareStatus {
            return when {
                // Leg flags are nullable, and comparing with true treats null as false.
                leg.isFreeService == true -> FREE
                leg.isOpalAvailable == true -> if (leg.isFareAvailable == true) FARE else FARE_NOT_AVAILABLE
                leg.isOpalPay == true -> OPALPAY
                else -> BLANK
            }
        }
    }
}
