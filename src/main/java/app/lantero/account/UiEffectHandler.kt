/*
 * Runs the one-off effect for the pending action in a UiState snapshot. DialogDismissed starts the
 * account closure activity for the connect product type, and ManageAccountClicked opens the
 * manage-account URL with the context. After either effect onFinished is called; any other action
 * does nothing.
 */
package app.lantero.account

import accountclosure.OpalProductType
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.functional.openUrl
import au.com.calvelix.travel.application.presentation.more.accountclosure.AccountClosureActivity
import app.helpfeedback.ConsumeUserEventReference

class UiEffectHandler(
    private val state: UiState,
    private val activity: Activity?,
    private val onFinished: ConsumeUserEventReference,
    private val context: Context
) {

    operator fun invoke() {
        val currentState = state
        when (currentState.userUIAction) {
            UserUIAction.DialogDismissed -> {
                // With no activity nothing is started, but onFinished still runs.
                activity?.let {
                    val intent = Intent(it, AccountClosureActivity::class.java)
                    intent.putExtra("ACCOUNT_TYPE_EXTRA", OpalProductType.OPAL_CONNECT)
                    it.startActivity(intent)
                }
                onFinished()
            }

            UserUIAction.ManageAccountClicked -> {
                // The stored URL, possibly null, is handed to openUrl unchanged.
                context.openUrl(currentState.showManageMyAccountWebPageUrl)
                onFinished()
            }

            else -> {}
        }
    }
}
