/*
 * Location kinds; OpalLocation parcels them by name and defaults to UNKNOWN.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class LocationType {
    CURRENT_LOCATION,
    STREET,
    POI,
    SINGLE_HOUSE,
    LOC,
    STOP,
    SUBURB,
    UNKNOWN
}
