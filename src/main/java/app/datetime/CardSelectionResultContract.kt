/*
 * Launches the card selection modal with no input and reads its returned intent into a Result
 * holding an integer extra and a card list.
 */
package app.datetime

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.home.cardselection.CardSelectionModalActivity

class CardSelectionResultContract : ActivityResultContract<Unit, CardSelectionResultContract.Result>() {
  override fun createIntent(context: Context, input: Unit) =
      Intent(context, CardSelectionModalActivity::class.java)
  
  /**
   * The result code is ignored; a null intent gives two nulls, and a missing int extra reads as
   * -1.
   */
  override fun parseResult(resultCode: Int, intent: Intent?) =
      //noinspection deprecation
      Result(intent?.getIntExtra("EXTRA_RESULT", -1),
      intent?.getParcelableArrayListExtra("EXTRA_EXISTING_UNLINKED_CARDS"))
  
  data class Result(val extraResult: Int?, val existingCards: List<CtpCard>?)
}
