/*
 * Ignores whatever value it receives. It puts the presenter into its error state, then shows
 * reactivation success using the card id and flag stored at construction.
 */
package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter
import app.functions.Consumer2

class ReloadConsumer<T>(val presenter: CpcTransactionListPresenter, val cardId: Int, val isEnabled: Int) : Consumer2<Any> {
    override fun accept(data: Any) {
        presenter.showErrorState()
        presenter.showReactivationSuccess(cardId, isEnabled)
    }
}
