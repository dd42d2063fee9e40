package app.di3

import Tc.K_2
import app.error.NoConnectionException
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.home.notification.NotificationViewModel

fun K_2.NotificationErrorEffect(
    e: Throwable,
    viewModel: NotificationViewModel
) {
    // Loading is cleared only inside the banner callbacks, never directly here.
    if (e is NoConnectionException) {
        viewModel.bannerComponent.showBannerWithDelay {
            viewModel.setLoading(false)
        }
    } else {
        viewModel.bannerComponent.showMessageBanner(R.string.generic_error) {
            viewModel.setLoading(false)
        }
    }
}
