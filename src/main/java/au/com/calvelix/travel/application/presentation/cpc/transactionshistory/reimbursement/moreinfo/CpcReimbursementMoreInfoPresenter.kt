/*
 * Turns the injected reimbursement state into display strings and pushes them to the view when
 * initView runs. The same presenter also exposes its view, navigation and resource surfaces, which
 * the activity uses for its button actions.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo

import au.com.calvelix.travel.application.R
import app.format.spaceBetweenChars
import mvp.BasePresenter
import app.ui.CardView2 as NavigationSurface
import app.ui.CardView2
import app.ui.ResourceProvider
import javax.inject.Inject

class CpcReimbursementMoreInfoPresenter @Inject constructor(
    internal val viewSurface: CpcReimbursementMoreInfoView,
    internal val state: CpcReimbursementMoreInfoState,
    internal val resourcesSurface: ResourceProvider,
    navigationSurface: NavigationSurface
) : BasePresenter() {
    internal val navigationSurface: CardView2 = navigationSurface

    override fun initView() {
        val submissionId = state.submissionId

        // The same format string is filled twice, once with the raw ID for display and once with
        // the spaced ID for the accessibility description.
        val submissionIdText = resourcesSurface.getString(
            R.string.cpc_submission_id_more_info_submission_id_bullet,
            submissionId
        )

        val submissionIdContent = resourcesSurface.getString(
            R.string.cpc_submission_id_more_info_submission_id_bullet,
            submissionId?.spaceBetweenChars() // Spaced-out form used as the content description for screen readers.
        )

        viewSurface.showSubmissionId(submissionIdText, submissionIdContent)

        // The Joda pattern gives the full weekday name, a two-digit day, the full month name and
        // the year. A null date leaves submissionDate null.
        val submissionDate = state.submissionDate?.toString(
            "EEEE dd MMMM YYYY"
        )

        val alphaSubmissionDate = resourcesSurface.getString(
            R.string.cpc_submission_id_more_info_submission_date_bullet,
            submissionDate
        )

        viewSurface.showSubmissionDate(alphaSubmissionDate)
    }

    interface CpcReimbursementMoreInfoView {
        fun close()
        fun showSubmissionId(value: String, contentDescriptionValue: String)
        fun showSubmissionDate(value: String)
    }
}
