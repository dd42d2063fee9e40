/*
 * Stores the FAQ screen's view surface and analytics component, assigned in init from the
 * constructor parameters. Each call to onResume logs a FAQ view analytics event through the stored
 * component.
 */
package au.com.calvelix.travel.application.presentation.help.faq

import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import javax.inject.Inject

/**
 * Presenter for overall FAQ details
 */
class FaqPresenter @Inject constructor(
    viewSurface: FaqViewSurface,
    analyticsComponent: AnalyticsComponent
) : BasePresenter() {
    public override fun onResume() {
        analyticsComponent.logViewFaqMoreTab()
    }
    val viewSurface: FaqPresenter.FaqViewSurface
    val analyticsComponent: AnalyticsComponent

    interface FaqViewSurface {
        /**
         * Shows the list of licenses
         */
        fun showLicenses()
    }

    init {
        this.viewSurface = viewSurface
        this.analyticsComponent = analyticsComponent
    }
}
