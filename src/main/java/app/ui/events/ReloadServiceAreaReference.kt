/*
 * Pushes the picker's current state flow back through updateState.
 */
package app.ui.events

import locationpicker.LocationPickerViewModel

class ReloadServiceAreaReference(private val receiver: LocationPickerViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.updateState(
            state = receiver.stateFlow
        )
    }
}
