package app.core.mapping

import au.com.calvelix.travel.application.data.api.reponses.notification.RegisterDeviceResponse
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import app.functions.Consumer2

/**
 *  Callback after successfully registering a device for notifications
 *  @param subscriptionService The use case for managing the subscriptions of a device
 *
 */
class DeviceRegisteredConsumer<T>(
    val subscriptionService: NotificationsUseCase
) : Consumer2<T> {
    override fun accept(response: T) {
        // The cast throws ClassCastException unless response is a RegisterDeviceResponse.Device.
        with((response as RegisterDeviceResponse.Device)) {
            // Migration runs only for a positive id with a non-null guid.
            if (id>0 && guid!=null)

            subscriptionService.migrateNotifications()
        }
    }
}
