/*
 * Composable content for NotificationDetailsActivity that reads the activity's view model and
 * resources surface on each invocation and passes both to NotificationDetails.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import androidx.compose.runtime.Composable

internal class NotificationDetailsContent(
    private val activity: NotificationDetailsActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vm = activity.viewModel
        NotificationDetails(
            viewModel = vm,
            resourcesSurface = activity.dependencies.resourcesSurface
        )
    }
}
