/*
 * Carries a single ViewSurface instance passed in at construction.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options

class ViewSurfaceHolder(val viewSurface: TripPlannerOptionsPresenter.ViewSurface)
