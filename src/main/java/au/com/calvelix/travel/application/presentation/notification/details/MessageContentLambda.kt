/*
 * Wraps a fixed string as a composable lambda that hands it to BroadcastNotificationHeader as its
 * timestamp argument.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import androidx.compose.runtime.Composable

internal class MessageContentLambda(
    private val message: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BroadcastNotificationHeader(timestamp = message)
    }
}
