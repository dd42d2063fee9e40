package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract

/**
 * Opens the stop search from the departure board. The result is true when a stop was picked
 * (RESULT_OK) and false when the search was left without one.
 */
class DepartureBoardStopSearchContract :
    ActivityResultContract<GalreTorSearchContract.Companion.Input, Boolean>() {

    override fun createIntent(context: Context, input: GalreTorSearchContract.Companion.Input): Intent =
        Intent(context, GalreTorSearchActivity::class.java).apply {
            // GalreTorSearchActivity reads its input under this key.
            putExtra("EXTRA_INPUT", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
