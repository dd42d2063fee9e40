/*
 * Enumerates fare categories, with UNKNOWN first so its ordinal is zero.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

enum class FareCategory {
    UNKNOWN, ADULT, CHILD, SENIOR, CONCESSION
}
