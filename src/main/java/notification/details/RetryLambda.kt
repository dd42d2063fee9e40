/*
 * A no-argument callback that reloads the notification; ErrorEffectLambda hands it to the delayed
 * banner shown when there is no connection.
 */
package notification.details

import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class RetryLambda(private val viewModel: NotificationDetailsViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.loadNotification()
    }
}
