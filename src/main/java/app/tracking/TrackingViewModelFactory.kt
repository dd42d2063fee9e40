package app.tracking

import app.analytics.EventTracker
import app.ondemand.servicearea.ServiceAreaViewModel
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import javax.inject.Provider

/** Builds the service-area list's view model for the given areas, with the analytics it tracks to. */
class TrackingViewModelFactory(private val analyticsProvider: Provider<*>) {
    fun get(serviceAreaList: ArrayList<OnDemandServiceAreaDTO>): ServiceAreaViewModel =
        ServiceAreaViewModel(analyticsProvider.get() as EventTracker, serviceAreaList)
}
