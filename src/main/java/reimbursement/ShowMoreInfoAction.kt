/*
 * Records that more info was viewed, then shows the more-info screen for a submitted
 * reimbursement. The screen receives the submission id as text and the creation date wrapped in a
 * Joda DateTime.
 */
package reimbursement

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import org.joda.time.DateTime

class ShowMoreInfoAction(
    private val presenter: ReimbursementPresenter,
    private val submitted: ReimbursementStatus.Submitted
) : () -> Unit {

    override fun invoke() = with(presenter) {
        analyticsComponent.markMoreInfoViewed(true)
        viewSurface.showMoreInfo(
            CpcReimbursementMoreInfoState(
                submitted.submissionId.toString(),
                DateTime(submitted.reimbursementCreationDate)
            )
        )
    }
}
