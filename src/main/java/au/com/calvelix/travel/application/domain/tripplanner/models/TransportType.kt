/*
 * Enumerates transport categories; Query parcels a value by its constant name.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class TransportType {
    PUBLIC_TRANSPORT,
    CYCLE,
    WALK,
    DRIVE,
    ALL
}
