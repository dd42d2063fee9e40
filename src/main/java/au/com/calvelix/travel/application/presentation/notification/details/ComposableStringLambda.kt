/*
 * Wraps a fixed string as a composable lambda that renders it through NotificationDetailsBody.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import androidx.compose.runtime.Composable

internal class ComposableStringLambda(
    private val text: String
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NotificationDetailsBody(
            body = text
        )
    }
}
