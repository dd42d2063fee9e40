/*
 * Holds what the accounts banners need: a holder for the current activity, the account and LanteRo
 * services, analytics, the view and a disposable set. The section view reads these public fields
 * directly in its click handlers. onDestroy clears the disposable set.
 */
package au.com.calvelix.travel.application.presentation.more.accounts

import app.billing.OpalAccountService
import app.contracts.AnalyticsComponent
import app.helpfeedback.BoundsHolder as ActivityHolder
import app.navigation.FragmentTaskDispatcher
import app.lantero.signin.LanteRoRepository
import mvp.BasePresenter
import app.ui.AppComponents as DispatcherSurface
import javax.inject.Inject

class MoreAccountsPresenter @Inject constructor(
    val moreRouter: ActivityHolder,
    val accountUseCaseFactory: OpalAccountService,
    dispatcherSurface: FragmentTaskDispatcher,
    val viewSurface: MoreAccountsView,
    val analyticsComponent: AnalyticsComponent,
    val cpcUseCaseFactory: LanteRoRepository
) : BasePresenter() {

    /**
     * Exposes the injected dispatcher under the DispatcherSurface type.
     */
    val dispatcherSurface: DispatcherSurface = dispatcherSurface

    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onDestroy() {
        // clear disposes the current subscriptions but leaves the set usable for new ones.
        disposables.clear()
    }

    interface MoreAccountsView {
        fun showSecondBannerExtraLabel()
        fun hideSecondBannerExtraLabel()
        fun showFirstBannerExtraLabel()
        fun hideFirstBannerExtraLabel()
    }
}
