/*
 * On every resume, logs a screen view to the analytics component, named by a string resource
 * formatted with no arguments.
 */
package app.bussearch.resume

import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import javax.inject.Inject

class AnalyticsResumePresenter @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {
    override fun onResume() {
        analyticsComponent.logScreenView(
            resourcesSurface.getString(R.string.analytics_screen_napc_bus_search_trip_button, *emptyArray<Any>())
        )
    }
}
