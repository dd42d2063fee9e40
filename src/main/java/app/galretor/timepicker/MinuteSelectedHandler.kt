/*
 * Stores a newly picked minute in the shared holder and recomputes whether any nonzero time is
 * chosen, using the hour holder.
 */
package app.galretor.timepicker

import androidx.compose.runtime.MutableState
import app.picker.MinuteInterval
import app.picker.PassengerCount
import kotlin.jvm.internal.Ref

class MinuteSelectedHandler(
    private val selectedMinute: Ref.ObjectRef<MinuteInterval>,
    private val hasSelection: MutableState<Boolean>,
    private val selectedHour: Ref.ObjectRef<PassengerCount>
) : (PickerItem) -> Unit {
    override fun invoke(newMinutes: PickerItem) {
        // The cast throws if the item is not a MinuteInterval.
        val newMinutesValue = newMinutes as MinuteInterval

        selectedMinute.element = newMinutesValue
        // Only both values being ZERO gives false.
        hasSelection.value = selectedHour.element != PassengerCount.ZERO || newMinutesValue != MinuteInterval.ZERO
    }

}
