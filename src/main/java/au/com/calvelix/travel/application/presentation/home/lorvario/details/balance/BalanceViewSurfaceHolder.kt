/*
 * Wraps a BalanceView so it can be handed to BalanceProviderFactory as the presenter's view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.balance

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BalanceViewSurfaceHolder(viewSurface: BalancePresenter.BalanceView) {
    val view: BalancePresenter.BalanceView = viewSurface
}
