/*
 * Presenter whose only work, on each onResume, is to log a screen view named by a string resource
 * through the injected analytics component.
 */
package app.onboarding.handlers

import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.ui.ResourceProvider
import javax.inject.Inject

class ScreenResumeTracker @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    override fun onResume() {
        val string = resourcesSurface.getString(R.string.screen_resume_tracker_class_name)
        analyticsComponent.logScreenView(string)
    }
}
