/*
 * Logs a screen view every time the presenter resumes, naming the page by a string resource read
 * through the resource provider, so repeated resumes log repeated views.
 */
package app.tracking

import app.ui.ResourceProvider
import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import au.com.calvelix.travel.application.R

import javax.inject.Inject

class ScreenAnalyticsPresenter @Inject constructor(
    private val resourcesSurface: ResourceProvider,
    private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    override fun onResume() {
        val pageName = resourcesSurface.getString(R.string.screen_notification_summary)
        analyticsComponent.logScreenView(pageName)
    }
}
