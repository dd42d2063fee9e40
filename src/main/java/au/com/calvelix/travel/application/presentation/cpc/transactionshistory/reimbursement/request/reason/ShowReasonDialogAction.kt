/*
 * Clears focus on the view, then shows the keyboard surface, each time the action is invoked.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

class ShowReasonDialogAction(
    private val presenter: ReimbursementReasonPresenter
) : Function0<Unit> {
    override fun invoke() {
        presenter.viewSurface.clearFocus()
        presenter.keyboardSurface.show()
    }
}
