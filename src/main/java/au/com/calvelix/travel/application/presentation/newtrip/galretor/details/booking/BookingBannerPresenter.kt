/*
 * Holds what the booking banner view and its presenter share: the navigator that clicks open a
 * dialog through, the current booking URL, and the view whose book button is toggled.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking

import androidx.compose.runtime.internal.StabilityInferred
import app.navigation.AppNavigator
import app.ui.CardView2 as NavigationSurface
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BookingBannerPresenter @Inject constructor(navigationSurface: AppNavigator) {
    val navigationSurface: NavigationSurface = navigationSurface
    lateinit var viewSurface: PresenterView
    /**
     * Null means no booking is offered. The view then hides the button, and clicks do nothing.
     */
    var bookingUrl: String? = null

    interface PresenterView {
        fun showBookButton()
        fun hideBookButton()
    }
}
