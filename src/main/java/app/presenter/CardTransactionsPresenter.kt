/*
 * Holds the view, the source of the selected-card repository and the analytics component used by
 * the fragment and callback. On resume it passes the stored selected card id, when there is one,
 * to the view. loadingShown is state the fragment writes and reads back.
 */
package app.presenter

import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import javax.inject.Inject
import mvp.BasePresenter

class CardTransactionsPresenter @Inject constructor(
    val viewSurface: CardTransactionsView,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {
    var loadingShown: Boolean = false
    override fun onResume() {
        lorvaRioUseCaseFactory.lorvaRioRepository.getSelectedCard()?.let {
            viewSurface.showCardId(it)
        }
    }
    interface CardTransactionsView {
        fun showAccountStatus()
        fun showCardId(cardId: String)
        fun showCtpCard(ctpCard: PresentableCtpCard)
        fun showLoading()
        fun showLorvaRio(lorvaRio: LorvaRio)
        fun hideLoading()
    }
}
