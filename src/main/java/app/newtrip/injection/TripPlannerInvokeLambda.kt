/*
 * Wraps a TripPlannerPresenter as a no-argument function that triggers its onBackPressed.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter

class TripPlannerInvokeLambda(private val tripPlanner: TripPlannerPresenter) :
    Function0<Unit> {
    override fun invoke() = tripPlanner.onBackPressed()
}
