/*
 * Holds the service-area screen state as a StateFlow of UiState, seeded with the constructor's
 * service areas as a persistent list. uiStateFlow is public and writable, while uiState is its
 * read-only view for observers. updateState rebuilds a flow's value with a new event and keeps its
 * closeScreen flag and service areas.
 */
package app.ondemand.servicearea

import app.analytics.EventTracker
import androidx.lifecycle.ViewModel
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.collections.persistent.toPersistentList

class ServiceAreaViewModel(
    val analyticsComponent: EventTracker,
    onDemandServiceAreaList: ArrayList<OnDemandServiceAreaDTO>,
) : ViewModel() {

    val uiStateFlow = MutableStateFlow(UiState(onDemandServiceAreas = onDemandServiceAreaList.toPersistentList()))
    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var serviceAreaList: List<OnDemandServiceAreaDTO>
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /**
     * ServiceAreaViewModelFactory calls create with its stored list.
     */
    interface Factory {
        fun create(
            serviceAreaList: @JvmSuppressWildcards ArrayList<OnDemandServiceAreaDTO>,
        ): ServiceAreaViewModel
    }

    companion object {

        // Replaces the state with the given event; the alert dialog comes from the view model's own state
        @JvmStatic
        fun updateState(viewModel: ServiceAreaViewModel, uiStateFlow: MutableStateFlow<UiState>, uiEvent: UiEvent?) {
            val closeScreen = uiStateFlow.value.closeScreen
            val onDemandServiceAreas = uiStateFlow.value.onDemandServiceAreas
            val currentState = viewModel.uiStateFlow.value
            // Assigning a new UiState makes the flow emit unless the new value equals the current
            // one, since StateFlow drops equal values.
            uiStateFlow.value = UiState(
                alertDialogData = currentState.alertDialogData,
                uiEvents = uiEvent,
                closeScreen = closeScreen,
                onDemandServiceAreas = onDemandServiceAreas.toPersistentList(),
            )
        }
    }
}
