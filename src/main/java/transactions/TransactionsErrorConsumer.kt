/*
 * Handles a failure from the transactions stream. It first puts the presenter into its error
 * state, then chooses a reaction based on the kind of error.
 */
package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.PresenterActionLambda
import app.error.NoConnectionException
import app.contracts.DialogPresenter
import app.functions.Consumer2

class TransactionsErrorConsumer<T>(val presenter: CpcTransactionListPresenter, val cardId: Int, val isEnabled: Int, val offset: Int, val limit: Int, val sort: Int) : Consumer2<Any> {
    override fun accept(data: Any) {
        // The value must be a Throwable, or this cast throws before any UI change happens.
        val error = data as Throwable
        val presenter = presenter
        presenter.showErrorState()
        // A NoConnectionException logs a no-connection event and offers an inline retry that calls
        // reactivateCard again. Any other error logs a generic error and opens a resource dialog
        // whose callback is a PresenterActionLambda.
        if (error is NoConnectionException) {
            presenter.analyticsComponent.onNoConnection()
            presenter.cpcInfoView.showRetry(PresenterRetryAction(presenter, limit, sort, cardId, isEnabled, offset))
        } else {
            presenter.analyticsComponent.onGenericError()
            val callback = PresenterActionLambda(presenter)
            DialogPresenter.AlertDialogs.showResourceDialog(presenter.promptsComponent, cardId, isEnabled, offset, null, null, null, null, callback, 120)
        }
    }
}
