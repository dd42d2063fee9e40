/*
 * Handles the conditions screen's logic: on create it asks the view to render the conditions, and
 * on back it either ends the flow as unsuccessful at once or asks for confirmation first.
 * Constructor dependencies are public vals, so the activity's click handler reads the router,
 * config, analytics and use case factory from here. The view, router and state holder are shared
 * with the activity that builds this presenter.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.condition

import android.os.Bundle
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import mvp.BasePresenter
import app.cpc.repository.CpcRepository.CpcEligibility
import app.result.CpcRequestReimbursementResultHandler
import app.result.ResultCode
import app.analytics3.PromptPresenter
import app.lantero.signin.LanteRoRepository as CpcUseCaseFactory
import javax.inject.Inject

class CpcReimbursementConditionPresenter @Inject constructor(
        val viewSurface: ConditionView,
        val router: CpcRequestReimbursementResultHandler,
        val analyticsComponent: AnalyticsComponent,
        val stateHolder: CpcRequestReimbursementStateHolder,
        promptsComponent: PromptPresenter,
        val cpcTransactionListConfig: CpcTransactionListConfig,
        val cpcUseCaseFactory: CpcUseCaseFactory
) : BasePresenter() {

    /**
     * The prompt component is stored only through its DialogPresenter type.
     */
    val promptsComponent: DialogPresenter = promptsComponent

    interface ConditionView {
        fun showConditionHtml()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewSurface.showConditionHtml()
    }

    fun onBackClicked() {
        // Leave at once when nothing has been entered yet, otherwise ask first
        val noConfigAndFare = stateHolder.modeState.value == null && (stateHolder.fareState.value?.isBlank() ?: true)
        if (noConfigAndFare) {
            // The cancel step is logged only on this direct exit, not when the user leaves through
            // the dialog.
            analyticsComponent.logReimbursementStep1Cancelled(CpcEligibility.isEnabled(cpcUseCaseFactory.cpcRepository))
            router.handleFlowResult(ResultCode.UNSUCCESSFUL)
        } else {
            // The block ends the flow as unsuccessful; when it runs is up to showRetryDialog.
            promptsComponent.showRetryDialog(R.string.cpc_reimbursement_condition_confirmation_dialog, R.string.cpc_reimbursement_condition_confirmation_dialog_2, R.string.book_trip_suspend_positive_button_text) {
                router.handleFlowResult(ResultCode.UNSUCCESSFUL)
            }
        }
    }
}
