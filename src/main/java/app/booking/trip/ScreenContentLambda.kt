/*
 * Draws the booking screen inside a Scaffold. BookingView fills the content, with a back button
 * offset from the top left and a close button aligned to the top end. The alert dialog is composed
 * last, so it sits above them. Its data comes from uiState when that is non-null; otherwise it
 * comes from stateHolder, which keeps the last dialog data written to it. The wheelchairAccessible
 * value is passed to BookingView as showLoading.
 */
package app.booking.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.ui.compose.AlertDialogData
import app.ui.compose.BackButton
import app.ui.compose.CloseButton
import app.ui.compose.AlertDialogComponent as alertDialogComponent
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

internal class ScreenContentLambda(
    private val bookingRequest: BookingRequestDTO,
    private val wheelchairAccessible: Boolean,
    private val onTripSelected: (TripsDTO) -> Unit,
    private val onBackClick: () -> Unit,
    private val uiState: AlertDialogData?,
    private val stateHolder: MutableState<AlertDialogData>,
    private val onCancel: () -> Unit
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        val onBackClick = onBackClick
        val onCancel = onCancel
        val uiState = uiState
        Scaffold(
            modifier = Modifier.semantics {
                // Exposes Compose test tags as resource ids to UI automation tools for this
                // subtree; this API needs the ExperimentalComposeUiApi opt-in above.
                testTagsAsResourceId = true
            },
            content = { paddingValue ->
                BookingView(
                    bookingRequest = bookingRequest,
                    showLoading = wheelchairAccessible,
                    ctaAction = onTripSelected
                )
                BackButton(
                    onClick = onBackClick,
                    modifier = Modifier.offset(x = 16.dp, y = 32.dp)
                )
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The negative x offset moves the button 16dp in from the right edge,
                    // mirroring the back button's 16dp from the left.
                    CloseButton(
                        onClick = onCancel,
                        modifier = Modifier.offset(x = (-16).dp, y = 32.dp)
                    )
                }
                // Takes the given dialog data, or a copy of the one already held
                stateHolder.value = uiState ?: stateHolder.value.copy()
                alertDialogComponent(
                    alertDialogData = stateHolder.value
                )
            },
        )
    }
}
