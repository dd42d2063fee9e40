/*
 * Logs the proceed event and then launches the reimbursement request flow through the presenter's
 * result launcher. The flow's config is built from the trip and eligible status passed to this
 * action, together with the presenter's transaction list config.
 */
package reimbursement

import app.cpc.reimbursement.ReimbursementIntentContract
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder

class RequestReimbursementAction(
    private val presenter: ReimbursementPresenter,
    private val trip: CpcRegisteredTransactionsHistoryData.Trip,
    private val eligibility: ReimbursementStatus.Eligible
) : () -> Unit {

    /**
     * `with(presenter)` lets the presenter's fields be named directly. The result of invoke is
     * whatever launch returns.
     */
    override fun invoke() = with(presenter) {
        // Logged before launching, so the event is recorded even if the launch fails.
        analyticsComponent.logReimbursementProceed(true)
        // The trip handed to this action, not the presenter's own trip
        val trip = this@RequestReimbursementAction.trip
        // The trailing unnamed true fills the config's next positional parameter.
        resultLauncher.launch(
            ReimbursementIntentContract.Input(
                CpcRequestReimbursementStateHolder.CpcReimbursementConfig(
                    transportModeResId = trip.transportModeIconResId,
                    date = trip.startDate,
                    startTime = trip.startTime,
                    endTime = trip.endTime,
                    fare = trip.fare,
                    contentDesc = trip.cardContentDescription,
                    eligible = eligibility,
                    true
                ),
                cpcTransactionListConfig
            )
        )
    }
}
