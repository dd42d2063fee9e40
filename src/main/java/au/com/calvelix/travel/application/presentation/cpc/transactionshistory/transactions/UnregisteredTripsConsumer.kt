/*
 * Success handler for the unregistered-card load that resets shared state and keeps the trip. It
 * maps the trip's entries through the presenter's mapper, then shows the transactions and the
 * account status for the given card key.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import app.rating.TriggerCriteriaId
import io.reactivex.rxjava3.functions.Consumer

class UnregisteredTripsConsumer(
    private val presenter: CpcTransactionListPresenter,
    private val cardKey: String,
    private val refreshing: Boolean
) : Consumer<Pair<CpcTrip.Unregistered, CpcAccountStatus>> {

    override fun accept(tripAccount: Pair<CpcTrip.Unregistered, CpcAccountStatus>) {
        presenter.showErrorState()
        presenter.state.cpcTrip = null
        presenter.state.transactionsData = null
        presenter.state.cpcError = null
        presenter.state.accountStatusState = null
        // Clearing the card list makes the card-based lookups in the state return an empty list or
        // null in this mode.
        presenter.state.currentCardList = null
        presenter.state.cpcTrip = tripAccount.first
        val transactionsData = CpcTransactionListPresenter.TransactionsData.Unregistered(
            presenter.opalCpcActivityMapper.apply(tripAccount.first.trips)
        )
        presenter.state.transactionsData = transactionsData
        val account = tripAccount.second
        presenter.showTransactions(transactionsData, refreshing)
        presenter.showAccountStatus(account, cardKey, false)
        presenter.listener.showTransactions(transactionsData, account)
        // Unlike the registered path, the rating criterion is registered even when the trip list
        // is empty.
        presenter.rateAppFactory.rateAppRepository.register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA)
    }
}
