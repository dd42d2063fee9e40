/*
 * Starts EnableTopUpActivity with the card number under opal_card_number and returns only the
 * result code, ignoring any returned intent.
 */
package app.cardscreen

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.EnableTopUpActivity

class EnableTopUpContract: ActivityResultContract<String, Int>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, EnableTopUpActivity::class.java).putExtra("opal_card_number", input)

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
}
