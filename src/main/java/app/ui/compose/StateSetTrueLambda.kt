/*
 * Handles a PickerEvent.Show by writing true to the shared showPicker state, the counterpart of
 * StateSetFalseLambda; the event itself is ignored.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.picker.PickerEvent

final class StateSetTrueLambda : Function1<PickerEvent.Show, Unit> {
    constructor(showPicker: MutableState<Boolean>) {
        this.showPicker = showPicker
    }

    final val showPicker: MutableState<Boolean>

    override fun invoke(it: PickerEvent.Show) {
        showPicker.value = true
    }
}
