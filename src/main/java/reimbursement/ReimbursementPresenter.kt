/*
 * Holds the shared services and inputs that the reimbursement actions read: string resources, the
 * view surface that shows dialogs and info, analytics, the result launcher that opens the request
 * flow, the transaction list config and an optional trip. The presenter itself runs no logic.
 * RequestReimbursementAction, ShowMoreInfoAction and ShowReimbursementErrorAction each receive it
 * and reach into these fields when invoked.
 */
package reimbursement

import androidx.activity.result.ActivityResultLauncher
import app.cpc.reimbursement.ReimbursementIntentContract
import app.contracts.AnalyticsComponent
import app.navigation.AppNavigator
import app.ui.CardView2
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import javax.inject.Inject

class ReimbursementPresenter @Inject constructor(
    val resources: ResourceProvider,
    val viewSurface: ReimbursementView,
    val analyticsComponent: AnalyticsComponent,
    navigationSurface: AppNavigator,
    val trip: CpcRegisteredTransactionsHistoryData.Trip?,
    val cpcTransactionListConfig: CpcTransactionListConfig,
    val resultLauncher: ActivityResultLauncher<ReimbursementIntentContract.Input>
) {
    // Kept under the narrower display type that the actions use
    val navigationSurface: CardView2 = navigationSurface

    /**
     * Display contract for the view side. The fare dialog and the request confirmation receive the
     * action to run as typed action objects, and showMessageAction takes the error action.
     */
    interface ReimbursementView {
        fun showFareDetailsDialog(fareDetails: FareDetails, title: String, action: RequestReimbursementAction)

        fun showRequestConfirmation(fareDetails: FareDetails, title: String, message: String, action: ShowMoreInfoAction)

        fun showMoreInfo(state: CpcReimbursementMoreInfoState)

        fun showTitledMessage(title: String, message: String)

        fun showMessageAction(action: ShowReimbursementErrorAction)

        fun close()

        /**
         * Base fare and discount each come with a matching content description for accessibility.
         * The total fare has only a description and no display string.
         */
        data class FareDetails(
            val fareLabel: String,
            val baseFare: String,
            val discount: String,
            val baseFareContentDesc: String,
            val discountContentDesc: String,
            val totalFareContentDesc: String
        )
    }
}
