/*
 * Forwards an activity result to the owning activity's presenter, calling submit whatever Boolean
 * comes back, true or false.
 */
package app.ui.state

import androidx.activity.result.ActivityResultCallback
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity

class SettingsResultCallback(
    val owner: NotificationSubscriptionSettingsActivity
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        owner.presenter.submit()
    }
}
