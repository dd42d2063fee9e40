/*
 * A no-argument callback that reloads the notification through the view model; ErrorEffectLambda
 * passes it along with the load-error message.
 */
package notification.details

import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DismissLambda(private val viewModel: NotificationDetailsViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.loadNotification()
    }
}
