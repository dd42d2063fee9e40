/*
 * Holds the collaborators of the card balance panel. The view, resource provider and analytics
 * component are kept as public fields, while the prompt presenter, router and the two billing
 * sources are accepted but not stored. BalanceView is the contract a hosting view implements to
 * draw the balance, pending amount, badges and info button.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.balance

import app.analytics3.PromptPresenter
import app.billing.OpalAccountService
import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.activity.di.ActivityHolder
import app.ui.ResourceProvider

import androidx.compose.runtime.internal.StabilityInferred

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BalancePresenter @Inject constructor(
    viewSurface: BalanceView,
    resourcesSurface: ResourceProvider,
    analyticsComponent: AnalyticsComponent,
    promptsComponent: PromptPresenter,
    router: ActivityHolder,
    lorvaRioUseCaseFactory: RouteSearchSource,
    accountUseCaseFactory: OpalAccountService
) {

     interface BalanceView {
        fun showBalance(formattedValue: String, contentDescription: String)
        /**
         * visibility is an Android View visibility constant; the implementation assigns it
         * straight to the pending text view.
         */
        fun showPending(visibility: Int, formattedValue: String, contentDescription: String)
        fun animateIn()
        fun setBlockedBadgeVisibility(visibility: Int)
        /** Shows that the balance could not be confirmed (cached details). */
        fun setUnconfirmedLabelVisibility(visibility: Int)
        /** Shows the button that explains the balance. */
        fun showInfoButton()
    }
    val view: BalanceView = viewSurface
    /**
     * Reads back the same instance as view and adds no state of its own.
     */
    val balanceView: BalanceView get() = view
    val resources: ResourceProvider = resourcesSurface
    val analytics = analyticsComponent
    /**
     * Nothing in this class assigns dialogPresenter. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogPresenter: DialogPresenter

}
