/*
 * Runs when the user asks to start a reimbursement. It logs the proceed event, builds a request
 * config from the trip, and launches the reimbursement flow through the presenter's result
 * launcher together with the list config.
 */
package app.reimbursement

import app.cpc.reimbursement.ReimbursementIntentContract
import app.format.SydneyDateFormat
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder

class ReimbursementRequestAction(private val presenter: ReimbursementPresenter, private val trip: CpcTransactionsHistoryData.CompleteTrip): () -> Unit {
    override fun invoke() {
        presenter.apply {
            analyticsComponent.logReimbursementProceed(false)
            // Only an Eligible trip yields a config; any other status launches with a null config.
            // The trip date is formatted in SydneyDateFormat's day-ordinal-month-year style.
            val config = if (trip.reimbursementStatus is ReimbursementStatus.Eligible) {
                val reimbursementDate = SydneyDateFormat.formatDayOrdinalMonthYear(trip.date.toDate())
                val status = trip.reimbursementStatus
                CpcRequestReimbursementStateHolder.CpcReimbursementConfig(
                    trip.transportModeResId,
                    reimbursementDate,
                    trip.startTime,
                    trip.endTime,
                    trip.fare,
                    trip.contentDesc,
                    status,
                    false
                )
            } else null
            resultLauncher.launch(ReimbursementIntentContract.Input(config, cpcTransactionListConfig))
        }
    }
}
