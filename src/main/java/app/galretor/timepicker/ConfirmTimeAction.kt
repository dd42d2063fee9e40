/*
 * Passes the current hour and minute choice to the callback, reading both shared holders only when
 * invoked.
 */
package app.galretor.timepicker

import app.picker.MinuteInterval
import app.picker.PassengerCount
import kotlin.jvm.internal.Ref

class ConfirmTimeAction(
    private val onTimeSelected: (PassengerCount, MinuteInterval) -> Unit,
    private val selectedHour: Ref.ObjectRef<PassengerCount>,
    private val selectedMinute: Ref.ObjectRef<MinuteInterval>
) : () -> Unit {
    override fun invoke() {
        onTimeSelected.invoke(
            selectedHour.element,
            selectedMinute.element,
        )
    }

}
