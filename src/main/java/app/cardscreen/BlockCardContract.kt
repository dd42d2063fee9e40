/*
 * Turns a LorvaRio into an Intent for BlockOrTransferCardActivity and turns that activity's reply
 * into a Result. Any code other than RESULT_OK, or a missing or wrongly typed EXTRA_RESULT, comes
 * back as RESULT_FAILURE.
 */
package app.cardscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.cpc.result.SearchResultType
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity

class BlockCardContract: ActivityResultContract<LorvaRio, BlockCardContract.Result>() {

    override fun createIntent(
        context: Context,
        input: LorvaRio
    ): Intent = Intent(context, BlockOrTransferCardActivity::class.java)
        .putExtra("EXTRA_OPAL_CARD", input)
        .putExtra("EXTRA_FLOW", 1)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Result {
        // The message is read only on RESULT_OK. For example, a back press gives RESULT_CANCELED,
        // which yields RESULT_FAILURE with a null message.
        return if (resultCode == Activity.RESULT_OK) {
            Result(
                detailsResult = intent?.getSerializableExtra("EXTRA_RESULT") as? SearchResultType ?: SearchResultType.RESULT_FAILURE,
                message = intent?.getStringExtra("EXTRA_MESSAGE")
            )
        } else {
            Result(
                detailsResult = SearchResultType.RESULT_FAILURE,
                message = null
            )
        }
    }

    /**
     * detailsResult is never null. message is null when the intent is null or carries no
     * EXTRA_MESSAGE.
     */
    data class Result(
        val detailsResult: SearchResultType,
        val message: String?
    )
}
