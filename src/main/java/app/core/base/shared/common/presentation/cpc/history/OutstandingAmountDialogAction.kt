package app.core.base.shared.common.presentation.cpc.history

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryPresenter

/** Positive action of the amount-owing prompt: opens the payment details to pay it. */
class OutstandingAmountDialogAction(private val presenter: CpcTransactionsHistoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.openPaymentDetails()
    }
}
