/*
 * Shows an error on the view model's banner component and passes a callback that clears the
 * loading state.
 */
package app.di3

import kotlinx.coroutines.CoroutineScope
import app.error.NoConnectionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.home.notification.NotificationViewModel

fun CoroutineScope.NotificationErrorEffect(
    e: Throwable,
    viewModel: NotificationViewModel
) {
    // A lost connection gets the delayed banner; every other error gets the generic error message.
    if (e is NoConnectionException) {
        viewModel.bannerComponent.showBannerWithDelay {
            viewModel.setLoading(false)
        }
    } else {
        viewModel.bannerComponent.showMessage(R.string.generic_error) {
            viewModel.setLoading(false)
        }
    }
}
