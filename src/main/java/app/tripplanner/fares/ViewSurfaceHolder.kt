/*
 * Class that only holds a TripSummaryView reference as a public property.
 */
package app.tripplanner.fares

class ViewSurfaceHolder(val viewSurface: TripSummaryPresenter.TripSummaryView)
