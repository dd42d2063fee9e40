/*
 * Sets up the confirmation screen from the shared GalriNiaState and handles its two actions.
 * onStart picks the message and done-button text by flow type, then sets edit-button visibility by
 * origin and flow type, then reloads the survey. onDoneClick and onEditClick each log an analytics
 * event tagged with the current origin before they navigate. The view is only written to and never
 * read.
 */
package au.com.calvelix.travel.application.presentation.galrinia.confirmation

import app.analytics3.LorroviaSurvey
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import app.contracts.AnalyticsComponent
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import javax.inject.Inject
import mvp.BasePresenter

class GalriNiaConfirmationPresenter @Inject constructor(
    internal val router: GalriNiaNavigator,
    internal val analyticsComponent: AnalyticsComponent,
    internal val state: GalriNiaState,
    private val viewSurface: ConfirmationView,
    private val campaignComponent: LorroviaSurvey
) : BasePresenter() {

    interface ConfirmationView {
        fun setMessageRes(@StringRes res: Int)
        fun setDoneButtonText(@StringRes res: Int)
        fun showEditButton()
        fun hideEditButton()
    }

    override fun onStart() {
        viewSurface.run {
            // Flow types other than SETUP and REFRESH set neither text, so the layout's own text
            // stays.
            when (state.flowType) {
                GalriNiaState.FlowType.SETUP -> {
                    setMessageRes(R.string.smart_notifications_thank_you_setup_check_message)
                    setDoneButtonText(R.string.smart_notifications_done_button_text)
                }

                GalriNiaState.FlowType.REFRESH -> {
                    setMessageRes(R.string.smart_notifications_thank_you_refresh_check_message)
                    setDoneButtonText(R.string.smart_notifications_refresh_done_button_text)
                }

                else -> {
                }
            }
            // A MANAGE origin shows the button whatever the flow type. For example, MANAGE with
            // REFRESH shows it, while a non-MANAGE origin with REFRESH hides it. A non-MANAGE
            // origin with any other flow type leaves visibility unchanged.
            if (state.origin == GalriNiaState.Origin2.MANAGE || state.flowType == GalriNiaState.FlowType.SETUP) {
                showEditButton()
            } else if (state.flowType == GalriNiaState.FlowType.REFRESH) {
                hideEditButton()
            }
        }
        // Runs on every start, after the view has been set up.
        campaignComponent.reload()
    }

    internal fun onDoneClick() {
        val currentOrigin = state.origin
        analyticsComponent.logAddedNewDoneTapped(currentOrigin)
        // Navigation target depends only on the origin, so the same done tap leads to different
        // screens for different entry points.
        router.openFromOrigin(state.origin)
    }

    internal fun onEditClick() {
        val currentOrigin = state.origin
        analyticsComponent.logAddedNewGoPreferences(currentOrigin)
        router.openSubscriptionList()
    }
}
