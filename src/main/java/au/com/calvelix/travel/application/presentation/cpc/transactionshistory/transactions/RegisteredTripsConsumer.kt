/*
 * Success handler for the registered-card load that takes the card list and trip and resets the
 * presenter's shared state. It then maps the trips into history items and passes them, with
 * account status and rewards, to the presenter.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryMapper
import app.rating.TriggerCriteriaId
import io.reactivex.rxjava3.functions.Consumer

class RegisteredTripsConsumer(
    private val presenter: CpcTransactionListPresenter,
    private val showLoading: Boolean
) : Consumer<Pair<List<CtpCard>, CpcTrip.Registered>> {

    override fun accept(tripCards: Pair<List<CtpCard>, CpcTrip.Registered>) {
        val cards = tripCards.first
        val trip = tripCards.second

        presenter.showErrorState()
        val state = presenter.state
        // Earlier results and errors are cleared so nothing from a previous load stays in state.
        state.transactionsData = null
        state.cpcError = null
        state.accountStatusState = null
        // The card list must be stored before getTokenIds, getAccountStatus and getTravelRewards
        // run, because each reads it together with currentCardId.
        state.currentCardList = cards
        state.cpcTrip = trip

        val cpcTripItems = CpcTransactionsHistoryMapper.buildHistoryItems(
            trip.trips,
            presenter.dateUtils,
            presenter.resourcesSurface,
            state.getTokenIds()
        )
        val transactionsData = CpcTransactionListPresenter.TransactionsData.Registered(cpcTripItems)

        state.transactionsData = transactionsData

        // The rating criterion is registered only when the trip has at least one entry.
        if (trip.trips.isNotEmpty()) {
            presenter.rateAppFactory.rateAppRepository.register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA)
        }
        presenter.showRegisteredTransactions(
            transactionsData,
            state.getAccountStatus(),
            state.getTravelRewards(),
            showLoading
        )
    }
}
