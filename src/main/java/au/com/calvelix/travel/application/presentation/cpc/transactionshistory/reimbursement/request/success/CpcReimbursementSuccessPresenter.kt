/*
 * Presenter for the reimbursement success screen. It builds a title and a message as
 * AccessibleText from string resources and the shared reimbursement state, then pushes both to the
 * view in onViewReady. Both texts are lazy, so the state holder is read at the first onViewReady,
 * not at construction.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import app.format.spaceBeforeDigits
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.AndroidResourceProvider
import app.registration2.AccessibleText
import app.result.CpcRequestReimbursementResultHandler
import app.ui.ResourceProvider

class CpcReimbursementSuccessPresenter @Inject constructor(
    val viewSurface: View,
    resourcesSurface: AndroidResourceProvider,
    val stateHolder: CpcRequestReimbursementStateHolder,
    val router: CpcRequestReimbursementResultHandler
) : BasePresenter() {
    val resourcesSurface: ResourceProvider = resourcesSurface
    /**
     * A null iconResState value becomes an empty string; only the content description passes it
     * through spaceBeforeDigits.
     */
    private val titleText: AccessibleText by lazy {
        val title = this.resourcesSurface.getString(R.string.card_not_reported, (stateHolder.iconResState.get() ?: "").toString())
        AccessibleText(
            displayText = title,
            contentDescription = this.resourcesSurface.getString(
                R.string.card_not_reported,
                (stateHolder.iconResState.get() ?: "").toString().spaceBeforeDigits()
            )
        )
    }
    private val messageText: AccessibleText by lazy {
        // Display text and content description are the same string, built from the email in
        // uiState.
        val body = this.resourcesSurface.getString(R.string.user_already_has_active_card, stateHolder.uiState.get().email)
        AccessibleText(
            displayText = body,
            contentDescription = body
        )
    }

    override fun onViewReady() {
        viewSurface.showTitle(titleText)
        viewSurface.showMessage(messageText)
    }

    interface View {
        fun showTitle(title: AccessibleText)
        fun showMessage(message: AccessibleText)
    }
}
