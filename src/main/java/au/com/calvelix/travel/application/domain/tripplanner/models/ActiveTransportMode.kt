/*
 * Enumerates three self-powered or private travel modes: walking, cycling and driving.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class ActiveTransportMode {
    WALK,
    CYCLE,
    DRIVE
}
