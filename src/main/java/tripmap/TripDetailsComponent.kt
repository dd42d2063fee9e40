package tripmap

import app.tripdetails.map.TripDetailsMapView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity

/**
 * Injection points of the trip details screen: the activity gets its TripDetailsPresenter, the
 * map view its TripDetailsMapPresenter (TripDetailsInjector implements both).
 */
interface TripDetailsComponent {
    fun injectActivity(activity: TripDetailsActivity)

    fun injectDetails(mapView: TripDetailsMapView)
}
