package draranix

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixActivity

/**
 * Contract for starting DraraNixActivity; the result is the activity's result code
 */
class DraraNixContract : ActivityResultContract<RegistrationOrigin, Int>() {

    override fun createIntent(context: Context, input: RegistrationOrigin): Intent {
        return Intent(context, DraraNixActivity::class.java).apply {
            // The origin travels under "KEY_SCREEN_MODE", so DraraNixActivity must read that exact
            // key.
            putExtra("KEY_SCREEN_MODE", input)
        }
    }

    /**
     * Any returned intent is dropped, so callers only get the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}
