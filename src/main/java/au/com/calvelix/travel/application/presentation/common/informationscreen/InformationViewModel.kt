/*
 * Holds the information screen's state as a StateFlow that starts with the DTO and no pending
 * event. A link tap stores OnLinkClicked as the pending userEvent, and calling reduce with no
 * argument clears it again. The item never changes after construction.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import informationscreen.InformationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class InformationViewModel @AssistedInject constructor(
    @Assisted information: InformationDTO,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(InformationUiState(information, null))
    val uiState = stateFlow.asStateFlow()

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(information: InformationDTO): InformationViewModel
    }

    /**
     * Builds a fresh state that keeps the item and replaces userEvent, and the default null clears
     * it.
     */
    private object Reducer {
        fun reduce(
            state: InformationUiState,
            userEvent: InformationEvent? = null,
        ) = InformationUiState(
            item = state.item,
            userEvent = userEvent,
        )
    }

    /**
     * Other event types are ignored.
     */
    fun onUserEvents(userEvents: InformationEvent) {
        if (userEvents is InformationEvent.OnLinkClicked) {
            reduce(userEvents)
        }
    }

    fun reduce(userEvent: InformationEvent? = null) {
        stateFlow.value = Reducer.reduce(state = stateFlow.value, userEvent = userEvent)
        Logger.log("update = ${stateFlow.value}")
    }
}
