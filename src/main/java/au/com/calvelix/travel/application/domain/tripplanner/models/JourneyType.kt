/*
 * Enumerates journey types, adding public transport and UNKNOWN to the travel modes.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class JourneyType {
    PUBLIC_TRANSPORT, WALK, CYCLE, DRIVE, UNKNOWN
}
