/*
 * Renders the time-selection dialog body as a composable function object: a bold title, two
 * side-by-side pickers and a row of two text buttons. The current picks live in shared
 * Ref.ObjectRef holders that the picker handlers and the confirm action all receive, so they work
 * on the same values. Each handler also gets confirmEnabled and the other picker's holder, so a
 * change in either picker can update the confirm button's enabled flag. Of these inputs only
 * confirmEnabled is Compose state, so writing a holder alone does not recompose this content.
 */
package app.galretor.timepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.picker.MinuteInterval
import app.picker.PassengerCount
import kotlin.jvm.internal.Ref

internal class TimePickerDialogContent(
    private val hourState: Ref.ObjectRef<PassengerCount>,
    private val minuteState: Ref.ObjectRef<MinuteInterval>,
    private val confirmEnabled: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (PassengerCount, MinuteInterval) -> Unit
) : @Composable () -> Unit {
    /**
     * Reads hourState and minuteState only while composing, so each picker's initial selection is
     * whatever the holder contains at that moment.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.select_time),
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.Bold
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The left picker reports its choice to HourSelectedHandler, which is given
                // hourState and confirmEnabled, and also minuteState so both picks are within its
                // reach.
                Picker(
                    items = listOf(
                        PassengerCount.ZERO,
                        PassengerCount.ONE,
                        PassengerCount.TWO,
                        PassengerCount.THREE,
                    ),
                    selectedItem = hourState.element,
                    onItemChanged = HourSelectedHandler(
                        hourState,
                        confirmEnabled,
                        minuteState
                    )
                )

                Spacer(Modifier.width(20.dp))

                // Mirrors the left picker with the roles of the two holders swapped.
                Picker(
                    items = listOf(
                        MinuteInterval.ZERO,
                        MinuteInterval.FIFTEEN,
                        MinuteInterval.THIRTY,
                        MinuteInterval.FORTY_FIVE
                    ),
                    selectedItem = minuteState.element,
                    onItemChanged = MinuteSelectedHandler(
                        minuteState,
                        confirmEnabled,
                        hourState
                    )
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(
                    modifier = Modifier.padding(16.dp),
                    onClick = onDismiss,
                    content = TimePickerComposables.CONFIRM_BUTTON_LAMBDA
                )

                // Reading confirmEnabled.value here subscribes this composition to it, so a
                // handler that sets it causes a recomposition that toggles the button.
                // ConfirmTimeAction receives the holders rather than their current values, so it
                // can read the picks as they stand at click time.
                TextButton(
                    modifier = Modifier.padding(16.dp),
                    onClick = ConfirmTimeAction(onConfirm, hourState, minuteState),
                    enabled = confirmEnabled.value,
                    content = TimePickerComposables.CANCEL_BUTTON_LAMBDA
                )
            }

        }
    }
}
