/*
 * Logs the add-from-activity event with the mapped origin of the presenter's state, then starts
 * the card-selection activity from the router's activity, which stays open underneath it.
 */
package app.notification.list

import android.content.Intent
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.about.NotificationsAboutPresenter
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioActivity

class OpenCardSelectionAction(private val about: NotificationsAboutPresenter) : () -> Unit {
   override fun invoke() {
      about.analytics.logAddFromOpalActivity(NotificationOriginMapper.mapOrigin(about.state.origin))
      about.router.activity.let { activity ->
         activity.startActivity(Intent(activity, NotificationsSelectLorvaRioActivity::class.java))
      }
   }
}
