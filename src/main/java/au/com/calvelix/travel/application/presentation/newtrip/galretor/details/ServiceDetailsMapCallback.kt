package au.com.calvelix.travel.application.presentation.newtrip.galretor.details

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

/**
 * Moves the service details map camera to each received location.
 */
class ServiceDetailsMapCallback(val activity: ServiceDetailsActivity) : (GeoCoordinate?) -> Unit {
	/**
	 * A null location is ignored, so the camera keeps its last position; otherwise the move is
	 * animated.
	 */
	override fun invoke(geo: GeoCoordinate?) {
        val presenter = activity.presenter
        if (geo != null) {
	        presenter.mapCameraHandler.moveToCoordinate(geo, true)
        }
	}
}
