/*
 * Lays out the find-my-ride screen body. It has a scrollable column with the title, primary
 * passenger, concession, additional-passenger and vehicle sections, and a primary button fixed
 * below that column. Each section reads from the shared uiState and writes back through a handler
 * object that is remembered for the life of the composition; those handlers keep working because
 * they hold the MutableState itself, not a snapshot of its value. After the layout, it updates the
 * dialog state holder and draws the alert dialog from it.
 */
package app.lanveno.findmyride

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AlertDialogData
import app.ui.compose.AlertDialogComponent as alertDialogComponent
import app.ui.compose.PrimaryButton as primaryButton
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO
import app.ui.theme.AppColors

internal class FindMyRideContentLambda(
    private val newState: AlertDialogData?,
    private val stateHolder: MutableState<AlertDialogData>,
    private val scrollState: ScrollState,
    private val onEvent: (FindMyRideScreenDTO) -> Unit,
    private val buttonLabel: String,
    private val selectedLocations: SelectedJourneyLocationsDTO?,
    private val uiState: androidx.compose.runtime.MutableState<FindMyRideScreenDTO>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier =
                Modifier
                    .background(color = AppColors.screenBackground)
                    .fillMaxSize()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) makes this inner column take the height left over after the button, so
            // only the sections scroll and the button stays visible.
            Column(
                modifier =
                    Modifier
                        .verticalScroll(state = scrollState)
                        .weight(weight = 1f, fill = true),
            ) {
                Text(
                    text = stringResource(id = R.string.fare_tiles_titles),
                    style =
                        MaterialTheme.typography.h5.copy(
                            color = AppColors.titleText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
                PrimaryPassengerComposable()

                PassengerConcessionComposable(
                    mutableFindMyRideScreenDTO = uiState.value,
                    onConcessionSelected = remember { PassengerConcessionTypeChangedHandler(uiState) },
                )

                // With no selected locations, 15 is passed as the passenger count.
                val transportMode = selectedLocations?.mode ?: 15
                AdditionalPassengers(
                    passengerCount = transportMode,
                    checked = uiState.value.additionalPassengers,
                    passengersMap = uiState.value.additionalPassengersMap,
                    onCheckedChanged = remember { AdditionalPassengersChangedHandler(uiState) },
                    onAdditionalPassengersUpdated = remember { AdditionalPassengersMapChangedHandler(uiState) },
                )

                VehicleDetails(
                    checked = uiState.value.wheelChairAccessible,
                    onCheckedChanged =
                        remember {
                            WheelchairAccessibleChangedHandler(
                                uiState,
                            )
                        },
                )
            }
            primaryButton(
                modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 16.dp),
                text = buttonLabel,
                onClick = remember(onEvent) { { onEvent(uiState.value) } },
            )
        }
        // A non-null newState replaces the holder's dialog data; otherwise the holder is given a
        // copy() of its current value. This write runs during composition, on every recomposition.
        stateHolder.value = newState ?: stateHolder.value.copy()
        // Drawn after the Column, from whatever the holder contains after the assignment above.
        alertDialogComponent(alertDialogData = stateHolder.value)
    }
}
