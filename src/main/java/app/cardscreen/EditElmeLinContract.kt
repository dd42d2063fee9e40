/*
 * Launches EditElmeLinActivity through its IntentFactory with a card number and card type. It
 * hands back the raw result code together with the RESULT_IS_TURN_OFF flag.
 */
package app.cardscreen

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinActivity

class EditElmeLinContract: ActivityResultContract<EditElmeLinContract.Request, EditElmeLinContract.Result>() {
    data class Request(
        val lorvaRioNumber: String,
        val cardType: LorvaRio.CardType
    )

    /**
     * isTurnOff is null only when no result intent came back. An intent without the extra gives
     * false, so callers must tell null apart from false.
     */
    data class Result(
        val isTurnOff: Boolean?,
        val resultCode: Int
    )

    override fun createIntent(context: Context, input: Request): Intent =
        EditElmeLinActivity.IntentFactory.create(context, input.lorvaRioNumber, input.cardType)

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        Result(
            isTurnOff = intent?.getBooleanExtra("RESULT_IS_TURN_OFF", false),
            resultCode = resultCode
        )
}
