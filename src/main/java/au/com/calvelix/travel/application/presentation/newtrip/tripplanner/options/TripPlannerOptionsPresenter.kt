/*
 * Presenter that holds the ViewSurface it is given; the nested ViewSurface interface declares no
 * members.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options

import javax.inject.Inject
import mvp.BasePresenter

class TripPlannerOptionsPresenter @Inject constructor(
    val viewSurface: ViewSurface
) : BasePresenter() {

    interface ViewSurface
}
