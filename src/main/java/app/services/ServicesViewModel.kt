/*
 * Builds the fixed list of service tiles once, at construction, and exposes it with a pending user
 * event as a single UiState flow. Each tile is visible only if its remote-config URL is non-blank
 * at that moment. Its click callback reads the URL again, logs an analytics event and stores an
 * OpenWebView event. The screen is expected to call consumeUserEvent after handling that event,
 * which resets it to null.
 */
package app.services

import androidx.lifecycle.ViewModel
import app.contracts.AnalyticsComponent
import repository.RemoteConfig
import app.ui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.collections.immutable.toImmutableList

@HiltViewModel
class ServicesViewModel @Inject constructor(
    val analyticsComponent : app.contracts.AnalyticsComponent,
    val remoteConfigRepository: RemoteConfig,
    val resourcesSurface: ResourceProvider
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(
        UiState()
    )
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()
    /**
     * The defaults read the current state, so a caller passing only one argument keeps the other
     * field; every update is converted with toImmutableList and logged.
     */
    private fun updateState(
        userEvent: UserEvent? = mutableUiState.value.userEvent,
        services: List<ServiceDTO> = mutableUiState.value.services
    ) {
        mutableUiState.value = mutableUiState.value.copy(userEvent = userEvent, services = services.toImmutableList())
        logging.Logger.log("update = ${mutableUiState.value}")
    }

    init {
        // Tiles are added in a fixed order (park and ride, bike lockers, trains), which is the
        // order ServicesView draws them, and all three are added even when hidden.
        val serviceList = buildList {

            // Park & Ride
            val tripPlannerText = resourcesSurface.getString(R.string.service_trip_planner)
            // Park & Ride is shown only when getParkAndRideUrl() returns a non-blank value.
            val tripPlannerEnabled = !(remoteConfigRepository.getParkAndRideUrl().isNullOrBlank())
            val tripPlannerAlly =
                resourcesSurface.getString(R.string.service_ally, resourcesSurface.getString(R.string.service_trip_planner))
            add(ServiceDTO(tripPlannerEnabled, tripPlannerText, tripPlannerAlly) {
                // The URL is read at click time rather than captured here, and a null becomes an
                // empty string, so the event can carry an empty URL.
                val configValue: String = remoteConfigRepository.getParkAndRideUrl() ?: ""
                handleUserAction(
                    ServiceEvent.OnServiceTileClicked(configValue, AnalyticEvent("park&ride_tile_tapped"))
                )
            })

            // Bike Locker
            val bikeLockerText = resourcesSurface.getString(R.string.service_bike_lockers)
            val bikeLockerEnabled = !(remoteConfigRepository.getBikeLockerUrl().isNullOrBlank())
            val bikeLockerAlly = resourcesSurface.getString(
                R.string.service_ally,
                resourcesSurface.getString(R.string.service_bike_lockers)
            )
            add(ServiceDTO(bikeLockerEnabled, bikeLockerText, bikeLockerAlly) {
                val configValue: String = remoteConfigRepository.getBikeLockerUrl() ?: ""
                handleUserAction(
                    ServiceEvent.OnServiceTileClicked(configValue, AnalyticEvent("bike_locker_tile_tapped"))
                )
            })

            // Trains
            val trainsText = resourcesSurface.getString(R.string.service_trains)
            val trainsEnabled = !(remoteConfigRepository.getNswTrainLinkUrl().isNullOrBlank())
            val trainsAlly = resourcesSurface.getString(
                R.string.service_ally,
                resourcesSurface.getString(R.string.service_trains)
            )
            add(ServiceDTO(trainsEnabled, trainsText, trainsAlly) {
                val configValue: String = remoteConfigRepository.getNswTrainLinkUrl() ?: ""
                handleUserAction(
                    ServiceEvent.OnServiceTileClicked(configValue, AnalyticEvent("nsw_train_link_tile_tapped"))
                )
            })
        }

        logging.Logger.log("serviceList = ${serviceList.size}")
        updateState(services = serviceList)
    }

    fun handleUserAction(userAction: ServiceEvent.OnServiceTileClicked){
        // Every tile logs under the same more_tab name, told apart by a one-entry map from the
        // event's action to its value.
        analyticsComponent.logAnalyticsEvent("more_tab", mapOf(
                    userAction.analyticEvent.action to userAction.analyticEvent.value
                )
            )
        // Storing a new OpenWebView event changes the key of the screen's LaunchedEffect, which
        // then opens the URL.
        updateState(userEvent = UserEvent.OpenWebView(userAction.serviceUrl))
    }

    /** Clears the pending user event once the screen has handled it. */
    fun consumeUserEvent() {
        // After this, the screen's effect reruns but does nothing, and a later tap produces a
        // fresh event.
        updateState(userEvent = null)
    }
}
