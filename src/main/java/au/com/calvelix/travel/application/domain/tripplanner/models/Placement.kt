/*
 * Names two relative positions, BEFORE and AFTER, with no attached data.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class Placement {
    BEFORE,
    AFTER
}
