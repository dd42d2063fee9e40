/*
 * Logs a screen view on every resume, choosing the analytics screen name from the flow that the
 * view surface reports. FlowProvider is the only view contract it needs; TermsOfUseActivity
 * implements it by reading the flow from its launching intent.
 */
package au.com.calvelix.travel.application.presentation.help.termsofuse

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity.TermsOfUseFlow
import app.contracts.AnalyticsComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.ui.ResourceProvider

class TermsOfUsePresenter @Inject constructor(
        private val analyticsComponent: AnalyticsComponent,
        private val resourcesSurface: ResourceProvider,
        private val viewSurface: FlowProvider
) : BasePresenter() {

    /**
     * Runs again on each resume, so returning to the screen logs another view.
     */
    override fun onResume() {
        when(viewSurface.getFlow()) {
            TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE -> analyticsComponent.logScreenView(resourcesSurface.getString(R.string.analytics_screen_feedback_terms_of_use))
            TermsOfUseFlow.FLOW_OTA_TERMS_OF_USE -> analyticsComponent.logScreenView(resourcesSurface.getString(R.string.analytics_screen_ota_terms_of_use))
        }
    }

    interface FlowProvider {

        fun getFlow(): TermsOfUseFlow
    }
}
