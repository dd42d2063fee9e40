/*
 * Decides what the reimbursement sheet shows for one trip and supplies the actions behind its
 * buttons. loadForm maps the trip's ReimbursementStatus to one updateContent call on the view, or
 * to close when there is no trip. The actions it hands over (DeferredAction,
 * ReimbursementRequestAction, SubmittedStatusAction) reach back into this presenter's public
 * fields for resources, analytics, navigation and the result launcher. The view side is the
 * ReimbursementSheetView contract declared at the end.
 */
package app.reimbursement

import androidx.activity.result.ActivityResultLauncher
import app.contracts.AnalyticsComponent
import app.cpc.reimbursement.ReimbursementIntentContract
import app.format.spaceBetweenChars
import app.navigation.AppNavigator
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import javax.inject.Inject
import org.joda.time.DateTime

class ReimbursementPresenter @Inject constructor(
    val viewSurface: ReimbursementSheetView,
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    navigationSurface: AppNavigator,
    val completeTrip: CpcTransactionsHistoryData.CompleteTrip?,
    val cpcTransactionListConfig: CpcTransactionListConfig,
    val resultLauncher: ActivityResultLauncher<ReimbursementIntentContract.Input>
    ) {

    /**
     * Exposed so DeferredAction can show the terms dialog through it.
     */
    val navigator: AppNavigator = navigationSurface

    fun loadForm() {
        // A null trip closes the view and skips all content; past this line completeTrip is
        // smart-cast to non-null.
        completeTrip ?: return viewSurface.close()

        // Each branch makes at most one updateContent call. Invalid makes none, which leaves the
        // sheet's layout as it was inflated.
        when (val status = completeTrip.reimbursementStatus) {
            is ReimbursementStatus.Eligible -> {
                // Eligible shows only the secondary button, labelled with the eligible link text;
                // clicking it starts the reimbursement request flow.
                val linkText = resourcesSurface.getString(R.string.reimbursement_eligible_link)
                viewSurface.updateContent(
                    iconVisible = false,
                    description = null,
                    titleContentDescription = null,
                    linkText = null,
                    linkAction = null,
                    buttonText = linkText,
                    buttonAction = ReimbursementRequestAction(this, completeTrip)
                )
            }

            is ReimbursementStatus.Ineligible -> {
                val title = resourcesSurface.getString(R.string.reimbursement_ineligible_title)
                // Ineligible shows the icon, the title as description and a terms link. Its
                // DeferredAction with kind 0 opens a dialog titled with the terms title.
                val linkText = resourcesSurface.getString(R.string.reimbursement_terms_link)
                viewSurface.updateContent(
                    iconVisible = true,
                    description = title,
                    titleContentDescription = null,
                    linkText = linkText,
                    linkAction = DeferredAction(this, 0),
                    buttonText = null,
                    buttonAction = null
                )
            }

            is ReimbursementStatus.Submitted -> {
                // The same format string yields both the visible title and the accessibility text;
                // the latter gets the id converted to a string and passed through
                // spaceBetweenChars.
                val title = resourcesSurface.getString(R.string.reimbursement_submitted_title, status.submissionId)
                val contentDesc = resourcesSurface.getString(R.string.reimbursement_submitted_title, status.submissionId.toString().spaceBetweenChars())
                val menuText = resourcesSurface.getString(R.string.reimbursement_submitted_menu_button)
                // reimbursementCreationDate is wrapped in a Joda DateTime, which is carried on to
                // the more-info screen.
                val submissionDate = DateTime(status.reimbursementCreationDate)
                viewSurface.updateContent(
                    iconVisible = false,
                    description = title,
                    titleContentDescription = contentDesc,
                    linkText = null,
                    linkAction = null,
                    buttonText = menuText,
                    buttonAction = SubmittedStatusAction(this, status.submissionId, submissionDate)
                )
            }

            is ReimbursementStatus.Invalid -> {
                // do nothing - no content should be shown
            }
        }
    }

    /**
     * Implemented by ReimbursementBottomSheet, where a null link text or link action hides the
     * primary button.
     */
    interface ReimbursementSheetView {
        fun updateContent(
            iconVisible: Boolean,
            description: String?,
            titleContentDescription: String?,
            linkText: String?,
            linkAction: DeferredAction?,
            buttonText: String?,
            buttonAction: (() -> Unit)?
        )

        fun close()

        fun openMoreInfo(state: CpcReimbursementMoreInfoState)
    }
}
