/*
 * Handles the no-eligible-item screen using the shared GalriNiaState. onStart applies the same
 * edit-button rule as the confirmation screen. Done logs an event and then either finishes the
 * activity or navigates by origin, depending on how many cards the state holds. Edit logs an event
 * and opens the subscription list. Help opens a URL taken from string resources.
 */
package au.com.calvelix.travel.application.presentation.galrinia.empty

import app.functional.openUrl
import au.com.calvelix.travel.R
import app.contracts.AnalyticsComponent
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator

class GalriNiaEmptyPresenter @Inject constructor(
    internal val viewSurface: EmptyView,
    private val navigationSurface: AppNavigator,
    private val router: GalriNiaNavigator,
    private val resourcesSurface: AndroidResourceProvider,
    private val state: GalriNiaState,
    private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    interface EmptyView {
        fun showEditButton()
        fun hideEditButton()
    }

    /**
     * MANAGE origin or SETUP flow shows the button, and REFRESH from any other origin hides it.
     * Any other combination leaves visibility as it is.
     */
    override fun onStart() {
        if (state.origin == GalriNiaState.Origin2.MANAGE || state.flowType == GalriNiaState.FlowType.SETUP) {
            viewSurface.showEditButton()
        } else if (state.flowType == GalriNiaState.FlowType.REFRESH) {
            viewSurface.hideEditButton()
        }
    }

    fun onEditClick() {
        val currentOrigin = state.origin
        analyticsComponent.logNoNewEligibleGoPreferences(currentOrigin)
        router.openSubscriptionList()
    }

    fun onHelpClick() {
        // Read from a string resource, then opened through the router's activity.
        val helpUrl: String = resourcesSurface.getString(R.string.smart_notifications_help_url)
        router.activity.openUrl(helpUrl)
    }

    fun onDoneClick() {
        analyticsComponent.logNoNewEligibleOk(state.origin)

        // With two or more cards in state, the activity just finishes. With zero or one card,
        // navigation follows the origin instead.
        when {
            state.cards.size > 1 -> {
                router.activity.finish()
            }

            else -> {
                router.openFromOrigin(state.origin)
            }
        }
    }
}
