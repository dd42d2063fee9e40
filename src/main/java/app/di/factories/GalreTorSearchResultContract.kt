/*
 * Launches the stop search screen with the input under the EXTRA_INPUT key and reads its answer
 * back from EXTRA_OUTPUT.
 */
package app.di.factories

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Input
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Output

class GalreTorSearchResultContract : ActivityResultContract<Input, Output?>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(context, GalreTorSearchActivity::class.java).apply {
            putExtra("EXTRA_INPUT", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        // The result code is not checked, so an intent carrying EXTRA_OUTPUT is parsed whatever
        // the code; no intent or no extra gives null.
        return intent?.getParcelableExtra("EXTRA_OUTPUT")
    }
}
