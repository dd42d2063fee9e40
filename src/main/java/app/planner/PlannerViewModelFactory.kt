package app.planner

import android.app.Application
import android.location.Geocoder
import app.analytics.EventTracker
import app.coroutines.DispatcherProvider
import app.strings.StringFormatter
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import javax.inject.Provider
import locationpicker.LocationPickerViewModel

/**
 * Builds the location picker's view model for the chosen service area; the other dependencies
 * are read from their providers on every call.
 */
class PlannerViewModelFactory(
    private val resourcesProvider: Provider<*>,
    private val applicationProvider: Provider<*>,
    private val dispatcherProvider: Provider<*>,
    private val analyticsProvider: Provider<*>,
) {
    fun get(selectedOnDemandServiceArea: OnDemandServiceAreaDTO): LocationPickerViewModel =
        LocationPickerViewModel(
            selectedOnDemandServiceArea,
            resourcesProvider.get() as StringFormatter,
            Geocoder(applicationProvider.get() as Application),
            dispatcherProvider.get() as DispatcherProvider,
            analyticsProvider.get() as EventTracker
        )
}
