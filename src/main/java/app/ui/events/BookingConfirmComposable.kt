/*
 * Shows the booking confirmation step for a back-stack entry that carries a BookingConfirmDTO. The
 * DTO and the device's 24-hour clock setting go into a view model scoped to that entry, and its
 * state flow drives BookingConfirmScreen. The screen's two call-to-action buttons send
 * BookingEvent singletons back to the view model, and closing the screen finishes the hosting
 * activity.
 */
package app.ui.events

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmScreen
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModel
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModelFactory
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingEvent

class BookingConfirmComposable(
    private val activity: OnDemandTripPlannerActivity
) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val bookingConfirmDTO = navBackStackEntry.arguments?.getParcelable<BookingConfirmDTO>("bookingconfirm")
        // Read from the current context on each composition, but the factory only uses it when the
        // view model is first created for this entry.
        val is24Format = DateFormat.is24HourFormat(LocalContext.current)
        // Without a DTO in the arguments, no UI is emitted.
        if (bookingConfirmDTO != null) {
            val bookingConfirmViewModel = ViewModelProvider(
                navBackStackEntry,
                BookingConfirmViewModelFactory(
                    activity.assistedFactoryBookingConfirmViewModel,
                    bookingConfirmDTO,
                    is24Format
                )
            ).get(BookingConfirmViewModel::class.java)

            bookingConfirmViewModel.setOrigin(activity.getBookingOrigin())
            val uiState by bookingConfirmViewModel.state.collectAsStateWithLifecycle()
            BookingConfirmScreen(
                uiState = uiState,
                ctaAction1 = {
                    bookingConfirmViewModel.onUserEvent(BookingEvent.ConfirmedEvent.INSTANCE)
                },
                ctaAction2 = {
                    bookingConfirmViewModel.onUserEvent(BookingEvent.InitialEvent.INSTANCE)
                },
                consumeUiEvent = bookingConfirmViewModel::consumeUserEvent,
                closeScreenAction = {
                    activity.finish()
                }
            )
        }
    }

}
