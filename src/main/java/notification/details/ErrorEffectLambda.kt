/*
 * A suspending effect that shows a banner for a captured error and ignores its own argument. A
 * NoConnectionException gets a delayed banner with a retry callback; any other error gets the
 * trip-data load-error message with a reload callback.
 */
package notification.details

import app.error.NoConnectionException
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsViewModel

class ErrorEffectLambda(private val error: Throwable, private val viewModel: NotificationDetailsViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(p1: Any?) {
        if (error is NoConnectionException) {
            viewModel.bannerComponent.showBannerWithDelay(RetryLambda(viewModel)::invoke)
        } else {
            viewModel.bannerComponent.showMessage(R.string.message_trip_data_load_error, DismissLambda(viewModel)::invoke)
        }
    }
}
