/*
 * Links a trip, which may be null, with its fare category.
 */
package app.tracking.journey

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

data class ActiveJourney(val trip: Trip?, val fareCategory: FareCategory)
