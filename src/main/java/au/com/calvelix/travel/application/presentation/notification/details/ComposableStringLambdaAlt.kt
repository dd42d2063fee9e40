/*
 * Wraps a fixed string as a composable lambda that renders it through NotificationDetailsTitle on
 * each invocation.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import androidx.compose.runtime.Composable

internal class ComposableStringLambdaAlt(
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NotificationDetailsTitle(text)
    }
}
