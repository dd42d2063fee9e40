/*
 * Starts TopUpActivity for a card serial number and returns only the raw result code, ignoring any
 * data in the returned intent.
 */
package app.cardscreen

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity

class TopUpActivityContract : ActivityResultContract<String, Int>() {
  override fun createIntent(context: Context, input: String): Intent {
    return TopUpActivity.createIntent(context, input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Int {
    return resultCode
  }
}
