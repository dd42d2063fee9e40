/*
 * Holds a presenter view, so it can be passed around as one object.
 */
package app.tripplanner.options

class ViewSurfaceHolder(val viewSurface: TripPlannerPublicTransportOptionsPresenter.View)
