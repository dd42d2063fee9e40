/*
 * Logs a trip planner start event tagged with the home entry point, then asks the view to open the
 * trip planner.
 */
package home

class TripPlannerStartAction(val homeFragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        val presenter = homeFragment.presenter
        val params = mapOf("entry" to "home_tab_whereto")
        presenter.analyticsComponent.logAnalyticsEvent("trip_planner_start", params)
        presenter.viewSurface.openTripPlanner()
    }
}
