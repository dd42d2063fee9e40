/*
 * Adds the MISLEADING banner when TripAvailabilityCheck, built from the state holder's services
 * and trips plus the trip timing config and date utils, returns true, then re-renders the
 * presenter. refresh runs whether or not the type was added.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import app.newtrip.banner.DisruptionBannerType
import welbebex.TripAvailabilityCheck

class MisleadingWelbeBexLambda(
    val presenter: GalreTorBannerPresenter
) : (List<Trip>) -> Unit {

    override fun invoke(serviceList: List<Trip>) {
        val services = presenter.galreTorStateHolder.infoResults.get().services
        val fromTripPlannerMonitorList = presenter.galreTorStateHolder.trips.get()
        val tripAvailabilityCheck = TripAvailabilityCheck(
            services,
            fromTripPlannerMonitorList,
            presenter.misleadingTripUseCaseFactory.appConfig,
            presenter.misleadingTripUseCaseFactory.dateUtils
        )
        val hasNoDepartures = tripAvailabilityCheck.call()
        if (hasNoDepartures) presenter.pendingBanners.add(DisruptionBannerType.MISLEADING)

        presenter.refresh()
    }
}
