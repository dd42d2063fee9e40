/*
 * Logs the pre-setup proceed event with the mapped origin of the presenter's state, then starts
 * the card-selection activity from the router's activity and finishes that activity.
 */
package app.notification.list

import android.content.Intent
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.about.NotificationsAboutPresenter
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioActivity

class SelectCardAndFinishAction(private val about: NotificationsAboutPresenter) : () -> Unit {
   override fun invoke() {
	  about.analytics.logPresetupProceed(NotificationOriginMapper.mapOrigin(about.state.origin))
	  about.router.activity.let { activity ->
		 activity.startActivity(Intent(activity, NotificationsSelectLorvaRioActivity::class.java))
		 // Unlike OpenCardSelectionAction, the launching activity is closed here, so back does not
		 // return to it.
		 activity.finish()
	  }
   }
}
