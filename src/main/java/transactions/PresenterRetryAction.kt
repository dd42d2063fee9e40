/*
 * Captures the five arguments for reactivateCard when it is built. This lets the call be handed
 * out later as a no-argument callback.
 */
package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter

class PresenterRetryAction(val presenter: CpcTransactionListPresenter, val cardId: Int, val isEnabled: Int, val offset: Int, val limit: Int, val sort: Int) : () -> Unit {
    override fun invoke() {
        presenter.reactivateCard(cardId, isEnabled, offset, limit, sort)
    }
}
