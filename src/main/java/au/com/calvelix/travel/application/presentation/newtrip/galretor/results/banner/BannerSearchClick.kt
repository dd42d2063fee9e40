/*
 * Handles a tap on a banner's search action. It first logs an analytics event for notification,
 * departure and location banners, then opens the trip planner from the current state's from and to
 * locations. The banner type decides whether the selected transport modes are passed on or an
 * empty list is sent.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import resultbanner.BannerType

class BannerSearchClick(private val view: BannerView2) : (View) -> Unit {
    override fun invoke(p1: View) {

        // Banner types other than these three log nothing but still go on to the search below.
        when(view.presenter.getBannerType()){
            BannerType.NOTIFICATION -> view.presenter.analyticsComponent.trackNotificationBannerSearchClicked()
            BannerType.DEPARTURE -> view.presenter.analyticsComponent.trackDepartureBannerSearchClicked()
            BannerType.LOCATION -> view.presenter.analyticsComponent.trackLocationBannerSearchClicked()
            else -> {
            }
        }

        val sendSelectedTransportModes = view.presenter.getBannerType().shouldSendTransportModes

        // The state value is read at tap time, so the planner gets whatever locations and modes
        // are current at that moment.
        val galreTorStateConfig: GalreTorStateHolder.GalreTorStateConfig = view.presenter.galreTorRouter.stateHolder.config.value

        val galreTorStateConfigFromLocation = galreTorStateConfig.fromLocation
        val galreTorStateConfigToLocation = galreTorStateConfig.toLocation
        val galreTorModesSelected = galreTorStateConfig.transportModes

        // If either location is null, the tap does nothing beyond the analytics event logged
        // above.
        if (galreTorStateConfigFromLocation != null && galreTorStateConfigToLocation != null) {
            view.presenter.galreTorRouter.openTripPlanner(
                galreTorStateConfigFromLocation,
                galreTorStateConfigToLocation,
                if (sendSelectedTransportModes) {
                    galreTorModesSelected.toList()
                } else {
                    emptyList()
                },
                true
            )
        }
    }
}
