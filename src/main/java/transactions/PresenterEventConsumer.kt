/*
 * Routes one value from a stream to a presenter. The eventType fixed at construction chooses which
 * presenter type the code expects and what it does.
 */
package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter
import au.com.calvelix.travel.application.presentation.more.opal.account.OpalAccountPresenter
import mvp.BasePresenter
import app.functions.Consumer2

class PresenterEventConsumer(val presenter: BasePresenter, val eventType: Int) : Consumer2<Any> {
    override fun accept(data: Any) {
        // eventType 0 handles a transaction list error; any other value handles an account event
        when (eventType) {
            // In this branch, data must be a Throwable and presenter a
            // CpcTransactionListPresenter, or the casts throw. The error is shown on screen,
            // passed to the listener and stored in state.
            0 -> {
                val error = data as Throwable
                val presenter = presenter as CpcTransactionListPresenter
                presenter.showErrorState()
                presenter.listener.onError(error)
                presenter.state.cpcError = error
            }
            else -> {
                // In this branch, presenter must be an OpalAccountPresenter. The incoming data is
                // ignored: loading is hidden and a fixed message from resources is shown.
                val presenter = presenter as OpalAccountPresenter
                presenter.loadingStateComponent.hideLoading()
                val message = presenter.mResourcesSurface.getString(R.string.presenter_event_message)
                presenter.navigationSurface.showMessage(message)
            }
        }
    }
}
