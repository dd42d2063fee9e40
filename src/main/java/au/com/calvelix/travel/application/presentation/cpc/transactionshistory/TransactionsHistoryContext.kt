/*
 * Groups the transactions view with its screen state so they travel together.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

class TransactionsHistoryContext(
    val viewSurface: CpcTransactionsPresenter.CpcTransactionsView,
    val cpcTransactionsHistoryState: EditAction
)
