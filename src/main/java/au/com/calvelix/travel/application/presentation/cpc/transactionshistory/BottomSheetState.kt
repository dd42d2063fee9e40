/*
 * Closes the transactions screen when invoked as a callback, logging the dismissal to analytics
 * first.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

class BottomSheetState(val presenter: CpcTransactionsPresenter) :
        () -> Unit {

    override fun invoke() {
        presenter.analyticsComponent.trackDismissed()
        presenter.viewSurface.close()
    }
}
