/*
 * Function object that clears the rewards shown on the presenter's view when invoked.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

class PresenterActionLambda(val presenter: CpcTransactionListPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.clearRewards()
    }

}
