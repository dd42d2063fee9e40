package app.tripdetails.map

/**
 * The map part of the trip details screen; TripDetailsComponent.injectDetails gives it its
 * presenter, which it hands its GoogleMap and the trip to show.
 */
interface TripDetailsMapView {
    var presenter: TripDetailsMapPresenter
}
