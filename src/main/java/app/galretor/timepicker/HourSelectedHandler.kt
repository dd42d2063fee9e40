/*
 * Stores a newly picked hour in the shared holder and recomputes whether any nonzero time is
 * chosen, using the minute holder.
 */
package app.galretor.timepicker

import androidx.compose.runtime.MutableState
import app.picker.MinuteInterval
import app.picker.PassengerCount
import kotlin.jvm.internal.Ref

class HourSelectedHandler(
    private val selectedHour: Ref.ObjectRef<PassengerCount>,
    private val hasSelection: MutableState<Boolean>,
    private val selectedMinute: Ref.ObjectRef<MinuteInterval>
) : (PickerItem) -> Unit {
    override fun invoke(newHour: PickerItem) {
        // The cast throws if the picker delivers an item that is not a PassengerCount.
        val newHourValue = newHour as PassengerCount
        selectedHour.element = newHourValue
        // For example, hour ZERO with a nonzero minute still gives true.
        hasSelection.value = newHourValue != PassengerCount.ZERO || selectedMinute.element != MinuteInterval.ZERO
    }
}
