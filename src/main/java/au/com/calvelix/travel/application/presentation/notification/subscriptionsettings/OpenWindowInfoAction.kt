/*
 * Opens NotificationWindowInfoActivity from the subscription settings activity with a plain
 * explicit intent that carries no extras.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import android.content.Intent

class OpenWindowInfoAction(val activity: NotificationSubscriptionSettingsActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                NotificationWindowInfoActivity::class.java
            )
        )
    }
}
