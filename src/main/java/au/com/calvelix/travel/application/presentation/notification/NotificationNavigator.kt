/*
 * Opens three notification screens from one injected Activity, and each route passes the caller's
 * NotificationState.Origin on to the new screen. The travel-notifications route starts for a
 * result and then clears two components held on the App instance. The settings route hands off to
 * the settings activity's own navigator, and the supported-modes route starts a plain activity.
 * The AppNavigator argument is not stored.
 */
package au.com.calvelix.travel.application.presentation.notification

import app.ui.CardView2

import app.navigation.AppNavigator

import android.app.Activity
import android.content.Intent

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.notification.tripsearch.NotificationSupportedModesActivity

import javax.inject.Inject

class NotificationNavigator @Inject constructor(
    val activity: Activity,
    navigationSurface: AppNavigator
) {
    lateinit var router: CardView2

    fun openTravelNotifications(origin: NotificationState.Origin) {
        activity.apply {
            // Request code 100 identifies this screen's result when it comes back to the calling
            // activity's onActivityResult.
            startActivityForResult(
                Intent(this, TravelNotificationsActivity::class.java).apply {
                    putExtra("RESURFACE_RESULT_KEY", 99)
                    putExtra("origin", origin)
                    // CLEAR_TOP: if the target activity already exists in the task, the activities
                    // above it are finished and this intent goes to it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                100
            )

            (application as App).apply {
                // These components are cleared after the launch is requested, so the next use of
                // either must build a new one.
                busSearchComponent = null
                notificationComponent = null
            }
        }
    }

    fun openSubscriptionSettings(origin: NotificationState.Origin, config: NotificationSubscriptionSettingsConfig) {
        NotificationSubscriptionSettingsActivity.SettingsNavigator.start(2010, activity, config, origin)
    }

    fun openSupportedModes(origin: NotificationState.Origin) {
        activity.startActivity(
            Intent(activity, NotificationSupportedModesActivity::class.java).apply {
                putExtra("NOTIFICATION_ORIGIN_EXTRA", origin)
            }
        )
    }
}
