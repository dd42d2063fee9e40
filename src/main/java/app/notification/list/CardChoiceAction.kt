/*
 * When invoked, reads the about presenter's state, logs the trip-search add event with its mapped
 * origin, then opens the supported modes for that same origin.
 */
package app.notification.list

import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.about.NotificationsAboutPresenter

class CardChoiceAction(private val about: NotificationsAboutPresenter) : () -> Unit {
   override fun invoke() {
	  val state = about.state
	  about.analytics.logAddFromTripSearch(NotificationOriginMapper.mapOrigin(state.origin))
	  about.router.openSupportedModes(state.origin)
   }
}
