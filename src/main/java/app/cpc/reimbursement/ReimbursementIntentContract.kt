/*
 * Opens the reimbursement condition screen with both configs attached as extras and hands back the
 * raw activity result code, so callers compare it with values such as Result.ON_DISMISSED_ACTION.
 */
package app.cpc.reimbursement

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.condition.CpcReimbursementConditionActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig

class ReimbursementIntentContract : ActivityResultContract<ReimbursementIntentContract.Input, Int>() {

  override fun createIntent(context: Context, input: Input): Intent {
    return Intent(context, CpcReimbursementConditionActivity::class.java).also {
      // The reimbursement config is nullable, so this extra may hold null; the key strings are
      // literals here, so whatever reads them must use the same text.
      it.putExtra("EXTRA_CPC_REIMBURSEMENT_CONFIG", input.cpcReimbursementConfig)
      it.putExtra("EXTRA_CPC_TRANSACTION_LIST_CONFIG", input.cpcTransactionListConfig)
    }
  }

  /**
   * The returned intent is ignored and only the code is passed on; a dismissed screen gives
   * RESULT_CANCELED, which is 0.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Int {
    return resultCode
  }

  /** Result codes the reimbursement screens finish with. */
  object Result {
    /** The user left the reimbursement flow without submitting. */
    const val ON_DISMISSED_ACTION = Activity.RESULT_CANCELED
  }

  data class Input(
    val cpcReimbursementConfig: CpcRequestReimbursementStateHolder.CpcReimbursementConfig?,
    val cpcTransactionListConfig: CpcTransactionListConfig
  )

}
