/*
 * Builds the booking confirmation screen for one navigation back-stack entry. It reads the
 * parcelled booking data from the entry's arguments, gets a view model scoped to that entry, and
 * wires the view model's state and events into BookingConfirmScreen. Nothing is drawn when the
 * argument is absent.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

@Composable
fun BookingConfirmRouteContent(
    activity: OnDemandBookingConfirmActivity,
    navHostEntry: NavBackStackEntry
) {
    // A missing arguments bundle or a missing "bookingconfirm" key both give null here.
    val bookingConfirmDTO = navHostEntry.arguments?.getParcelable<BookingConfirmDTO>("bookingconfirm")
    // The device's 12- or 24-hour clock setting is handed to the view model factory.
    val is24HourFormat = android.text.format.DateFormat.is24HourFormat(LocalContext.current)
    
    bookingConfirmDTO?.let {
        val vm = navHostEntry.let { viewModelStoreOwner ->
            ViewModelProvider(
                viewModelStoreOwner,
                BookingConfirmViewModelFactory(activity.assistedFactoryBookingConfirmViewModel,bookingConfirmDTO,is24HourFormat)
            ).get(BookingConfirmViewModel::class.java).also(activity.lifecycle::addObserver)
        }
        // The first button sends ConfirmedEvent and the second sends InitialEvent, while the
        // trailing lambda finishes the hosting activity.
        BookingConfirmScreen(
            uiState = vm.state.collectAsStateWithLifecycle().value,
            ctaAction1 = OnBookingAction(vm),
            ctaAction2 = OnSelectionAction(vm),
            consumeUiEvent = vm::consumeUserEvent
        ) {
            activity.finish()
        }
    }
}
