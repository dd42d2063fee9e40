/*
 * A no-argument callback that calls the presenter's reactivateCard with five fixed string resource
 * ids. These ids cover the default error texts and the reactivation-failure texts.
 */
package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter

class ShowDefaultErrorAction(val presenter: CpcTransactionListPresenter) : () -> Unit {
    override fun invoke() {
        presenter.reactivateCard(R.string.show_default_error_title, R.string.show_default_error_body, R.string.show_default_error_title_reactivation_failed, R.string.show_default_error_description_reactivation_failed, R.string.show_default_error_button_reactivation_failed)
    }
}
