package notifications

import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs the notification migration again whenever the notification repository reports a change,
 * such as a new device registration.
 */
class NotificationUpdateConsumer(private val notificationsUseCase: NotificationsUseCase) : Consumer<Any> {
    override fun accept(change: Any) {
        notificationsUseCase.migrateNotifications()
    }
}
