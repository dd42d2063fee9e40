/*
 * Runs one of two actions picked by the action code, casting the source to the type that action
 * needs. Code 0 cancels the source as an HTTP call. Any other code treats the source as the
 * account-benefits bottom sheet: it tracks the screen closing, may track a link-card event and
 * then closes the view. The argument passed to invoke is never read.
 */
package app.network.await

import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet
import kotlin.jvm.internal.Lambda
import retrofit2.Call as HttpCall

public class ClickOrCancelAction(public val source: Any, public val action: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                (source as HttpCall<*>).cancel()
            }
            else -> {
                val presenter = (source as CpcAccountBenefitsBottomSheet).presenter
                val analytics = presenter.analytics
                analytics.trackScreenClosed()
                // Origins other than the two link-card ones record only the screen-closed event.
                when (presenter.transactionsPresenter.origin) {
                    CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_HOME -> {
                        analytics.trackLinkCard(HomeActivityType.HOME)
                    }
                    CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_TRAVEL_ACTIVITY -> {
                        analytics.trackLinkCard(HomeActivityType.TRAVEL_ACTIVITY)
                    }
                    else -> {
                    }
                }
                presenter.viewSurface.close()
            }
        }
    }
}
