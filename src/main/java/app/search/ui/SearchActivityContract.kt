/*
 * Launches SearchActivity with an Input under the EXTRA_INPUT extra and reads an Output back from
 * EXTRA_OUTPUT, for use with the Activity Result API.
 */
package app.search.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract.Companion.Input
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract.Companion.Output

class SearchActivityContract : ActivityResultContract<Input, Output?>() {
    override fun createIntent(context: Context, input: Input): Intent {
        val intent = Intent(context, SearchActivity::class.java)
        intent.putExtra("EXTRA_INPUT", input)
        return intent
    }

    /**
     * The result code is ignored. A missing intent or a missing extra gives null, so a search that
     * ends without returning data produces null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        return intent?.getParcelableExtra("EXTRA_OUTPUT")
    }

}
