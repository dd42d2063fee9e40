/*
 * Handles a PickerEvent.Dismiss by writing false to the shared showPicker state, so composables
 * reading that state recompose; the event itself is not read.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.picker.PickerEvent

final class StateSetFalseLambda : Function1<PickerEvent.Dismiss, Unit> {
    constructor(showPicker: MutableState<Boolean>) {
        this.showPicker = showPicker
    }

    final val showPicker: MutableState<Boolean>

    override fun invoke(it: PickerEvent.Dismiss) {
        showPicker.value = false
    }
}
