/*
 * Packs a transactions reload into a Runnable, so every run calls loadTransactions again.
 */
package app.cpc.reimbursement2

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.ReimbursementReasonPresenter

class ReasonsRefreshRunnable(
    private val viewModel: ReimbursementReasonPresenter
) : Runnable {
    override fun run() {
        viewModel.loadTransactions()
    }
}
