/*
 * Opens LowBalanceNotificationActivity with a LorvaRio under the opal_card extra. The result is
 * only the activity's result code, and any returned intent is discarded.
 */
package app.cardscreen

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity

class LowBalanceContract : ActivityResultContract<LorvaRio, Int>() {
    override fun createIntent(context: Context, input: LorvaRio): Intent {
        val intent = Intent(context, LowBalanceNotificationActivity::class.java)
        // This compiles only because LorvaRio matches a putExtra overload, such as Parcelable or
        // Serializable.
        intent.putExtra("opal_card", input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
