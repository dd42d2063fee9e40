/*
 * Records a screen-view analytics event for the top-up screen on each resume, taking the screen
 * name from a string resource.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import au.com.calvelix.travel.R
import app.contracts.AnalyticsComponent
import app.ui.ResourceProvider
import javax.inject.Inject
import mvp.BasePresenter

class TopUpPresenter @Inject constructor(
    private val view: TopUpView,
    private val analytics: AnalyticsComponent,
    private val resources: ResourceProvider
) : BasePresenter() {

    /**
     * Empty contract for the injected view.
     */
    interface TopUpView

    override fun onResume() {
        analytics.logScreenView(resources.getString(R.string.analytics_value_top_up_screen))
    }
}
