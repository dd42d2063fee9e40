/*
 * Opens the more-info screen for a submitted reimbursement. It logs the view, then passes the
 * request id as a string and the submission date to the view's openMoreInfo, which starts the
 * activity.
 */
package app.reimbursement

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import org.joda.time.DateTime

class SubmittedStatusAction(private val presenter: ReimbursementPresenter, private val requestId: Int, private val submissionDate: DateTime): () -> Unit {
    override fun invoke() {
        presenter.apply {
            analyticsComponent.markMoreInfoViewed(false)

            val state = CpcReimbursementMoreInfoState(
                requestId.toString(),
                submissionDate
            )

            viewSurface.openMoreInfo(state)
        }
    }
}
