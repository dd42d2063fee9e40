/*
 * Wraps a TripPlannerView so it can be passed to TripPlannerViewFactory.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner

class TripPlannerViewSurface(val viewSurface: TripPlannerPresenter.TripPlannerView)
