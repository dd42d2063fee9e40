/*
 * Asks for the notification permission before submitting, on the platform versions that require
 * it.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import android.Manifest
import android.os.Build

class NotificationPermissionRequester(val activity: NotificationSubscriptionSettingsActivity) : () -> Unit {

    override fun invoke() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions call submit straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            activity.presenter.submit()
        }
    }
}
