/*
 * Holds one observable trip planner state, starting from a default TripPlannerState.
 */
package app.newtrip.injection

import app.di8.ObservableValue
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerState

class TripPlannerStateHolder {

    val state = ObservableValue(TripPlannerState())
}
