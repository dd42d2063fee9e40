/*
 * Renders the booking confirmation destination from a parcelable DTO stored in the back stack
 * entry's arguments under "bookingconfirm". It builds a view model scoped to that entry, collects
 * its state with lifecycle awareness and hands the state and callbacks to BookingConfirmScreen. If
 * the argument is absent, nothing is drawn.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import android.text.format.DateFormat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

class BookingConfirmDestinationContent(private val activity: OnDemandBookingConfirmActivity) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val dto: BookingConfirmDTO? = backStackEntry.arguments?.getParcelable("bookingconfirm")
        // Read once per composition and passed to the factory, which only uses it when the view
        // model is first created.
        val use24hrFormat = DateFormat.is24HourFormat(LocalContext.current)

        dto?.run {
            val factory = activity.assistedFactoryBookingConfirmViewModel
            // Keyed on the back stack entry, so recompositions get the same instance while the
            // entry lives.
            val viewModel: BookingConfirmViewModel = ViewModelProvider(
                backStackEntry,
                BookingConfirmViewModelFactory(factory, dto, use24hrFormat)
            )[BookingConfirmViewModel::class.java]

            // Ties the view model to the activity lifecycle, not the back stack entry.
            activity.lifecycle.addObserver(viewModel)
            val uiState = viewModel.state.collectAsStateWithLifecycle().value

            // Wrapping callbacks in remember keeps their identity stable across recompositions;
            // the close action finishes the whole activity.
            BookingConfirmScreen(
                uiState = uiState,
                consumeUiEvent = remember(viewModel) { viewModel::consumeUserEvent },
                ctaAction1 = remember(viewModel) { OnBookingAction(viewModel) },
                ctaAction2 = remember(viewModel) { OnSelectionAction(viewModel) },
                closeScreenAction = remember(activity) { { activity.finish() } },
            )

        }
    }
}
