/*
 * Back callback that runs onDestinationClick when the state's lanveNoMode is DESTINATION and
 * onOriginClick for any other mode.
 */
package locationpicker

import app.ui.events.NavigateUpAction
import app.ui.events.RefreshServiceAreaAction

class ModeToggleAction(private val uiState: LocationPickerUiState, private val onDestinationClick: RefreshServiceAreaAction, private val onOriginClick: NavigateUpAction) : () -> Unit {
    override fun invoke() {
        // uiState is fixed at construction, so a later state needs a new instance to change the
        // choice.
        if (uiState.lanveNoMode == JourneyEndpoint.DESTINATION) {
            onDestinationClick()
        } else {
            onOriginClick()
        }
    }
}
