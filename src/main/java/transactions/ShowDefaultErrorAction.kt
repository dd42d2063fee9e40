package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter

class ShowDefaultErrorAction(val presenter: CpcTransactionListPresenter) : () -> Unit {
    override fun invoke() {
        // Always passes the same five constants, whatever card is shown.
        presenter.reactivateCard(2131952131, 2131952133, 2131952153, 2131952151, 2131952152)
    }
}
