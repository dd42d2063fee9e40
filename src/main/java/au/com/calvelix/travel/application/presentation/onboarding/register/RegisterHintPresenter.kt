/*
 * Presents the registration hint screen. Each onResume logs a screen view to analytics, named by
 * the localized register-hint title string, so the event is recorded every time the screen returns
 * to the foreground, not only on first display. HintView declares the header and title operations
 * that the screen offers to this presenter.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import au.com.calvelix.travel.R
import app.contracts.AnalyticsComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.ui.ResourceProvider
import app.billing.ApplicationConfigUseCaseFactory as ConfigUseCaseFactory

class RegisterHintPresenter @Inject constructor(
    val hintView: HintView,
    val analytics: AnalyticsComponent,
    val resourcesSurface: ResourceProvider,
    val configUseCaseFactory: ConfigUseCaseFactory
) : BasePresenter(){

    interface HintView {
        fun showHeader()
        fun hideHeader()
        fun showTitle(title: String)
    }

    override fun onResume() {
        analytics.logScreenView(resourcesSurface.getString(R.string.register_hint_screen_title))
    }
}
