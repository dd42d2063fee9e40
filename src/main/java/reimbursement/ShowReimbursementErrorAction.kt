/*
 * Shows the reimbursement failure message as a dialog through the presenter's navigation surface.
 */
package reimbursement

import au.com.calvelix.travel.R

class ShowReimbursementErrorAction(
    private val presenter: ReimbursementPresenter
) : () -> Unit {

    override fun invoke() = with(presenter) {
        navigationSurface.showDialog(resources.getString(R.string.cpc_reimbursement_request_failure_message))
    }
}
