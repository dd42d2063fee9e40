/*
 * Handles notification permission and channel checks for an activity behind the RegistrationView
 * interface. showError builds a dialog whose settings button goes through SettingsClickListener
 * back to showDialog, which opens the system notification settings for this app. validate combines
 * a per-channel importance check with the app-wide enabled flag. On Android 13 and later, dismiss
 * checks POST_NOTIFICATIONS and either opens the disclosure screen or calls clearFields to issue
 * the runtime request.
 */
package app.core.view

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureActivity
import javax.inject.Inject
import toolbar.BaseActivity

class NotificationsPermissionHelper @Inject constructor(
    private val activity: BaseActivity
) : RegistrationView {

    override fun showError(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        // The cancel button has no listener, so it only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.action_settings, SettingsClickListener(this))
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    override fun validate(channelId: String?): Boolean {
        // A null channelId skips the channel check and leaves only the app-wide flag. A channel at
        // IMPORTANCE_NONE makes the result false even when notifications are enabled.
        var channelValid = true
        channelId?.let {
            channelValid = isValid(channelId)
        }
        return channelValid && NotificationManagerCompat.from(activity).areNotificationsEnabled()
    }

    override fun isValid(channelId: String): Boolean {
        // Channels exist only from Android O, so older versions accept any id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        } else {
            val manager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // A missing notification manager, a missing channel or a channel at IMPORTANCE_NONE
            // counts as invalid.
            return manager?.notificationChannels?.filter { it.id == channelId }?.firstOrNull().let {
                it != null && it.importance != NotificationManager.IMPORTANCE_NONE
            }
        }
    }


    /**
     * The result arrives in the activity's onRequestPermissionsResult under request code 1023.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun clearFields() = activity.requestPermissions(
        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
        1023
    )

    override fun showDialog() {
        val intent = Intent()
        when {
            (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) -> {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            }

            else -> {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }

        }
        activity.startActivity(intent)
    }

    /**
     * If the notification permission is denied, shows the disclosure screen when a rationale
     * should be shown, otherwise requests the permission
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun dismiss() {
        // When the permission is already granted, nothing happens.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) {

            // True when the system advises explaining the request, typically after an earlier
            // denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                val intent =
                    Intent(activity, NotificationsDisclosureActivity::class.java)
                activity.startActivity(intent)

            } else {
                clearFields()
            }
        }
    }
}
