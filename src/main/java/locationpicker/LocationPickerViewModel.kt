/*
 * Turns map positions inside one on-demand service area into location results for a
 * location-picker screen and keeps the screen state in a StateFlow. The init block converts the
 * service area's coordinate pairs into LatLng polygons and hubs. It then seeds stateFlow with the
 * first polygon's bounds and starts an address lookup at that polygon's center on the IO
 * dispatcher. resolveLocation resolves a map point through resolveAddress, pushes the result
 * through updateState, and then stores it as origin or destination according to lanveNoMode.
 * resetLocation clears the destination and puts the screen back into origin mode.
 */
package locationpicker

import app.analytics.EventTracker
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import app.ui.events.BookingOrigin
import com.google.android.gms.maps.model.LatLng
import app.coroutines.DispatcherProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.ui.map.HubServiceAreas
import app.ui.map.ListMerger
import app.ui.map.PolygonBounds
import app.strings.StringFormatter

/**
 * ViewModel for location picker handling service areas and user locations
 * 
 * @input resourcesSurface String resources for localization
 * @input geocoder Geocoder for reverse geocoding
 * @input dispatcherProvider Coroutine context provider
 */
class LocationPickerViewModel @AssistedInject constructor(
    @Assisted val selectedOnDemandServiceArea: OnDemandServiceAreaDTO,
    val resourcesSurface: StringFormatter,
    val geocoder: Geocoder,
    val dispatcherProvider: DispatcherProvider,
    val analyticsComponent: EventTracker
) : ViewModel() {

    var origin: BookingOrigin? = null
    
    /** Tracks the mode of the journey planner (ORIGIN or DESTINATION) */
    internal var lanveNoMode: JourneyEndpoint = JourneyEndpoint.ORIGIN
    
    /** The current location information */
    internal var originLocation: LocationInfoDTO? = null
    /**
     * Written by resolveLocation while in DESTINATION mode and cleared by resetLocation; the init
     * block checks it before originLocation, though both are still null at that point.
     */
    internal var destinationLocation: LocationInfoDTO? = null
    internal var zoomLevel: Float = 15f
    /** Default map center coordinates */
    private val defaultCenter = LatLng(-33.865143, 151.2099)

    /**
     * Holds the converted polygons and hubs; resolveAddress tests points against the polygons and
     * uses findHub to name a hub under a point.
     */
    internal val serviceAreaPolygons: HubServiceAreas

    internal var currentJob: Job? = null

    /** Mutable state flow for UI state */
    val stateFlow: MutableStateFlow<LocationPickerUiState>
    /** Exposed state flow for UI state observation */
    val stateHolder: StateFlow<LocationPickerUiState>

    init {
        // Only the first entry of servicePolygons becomes a polygon, so the resulting list holds
        // exactly one polygon.
        serviceAreaPolygons = HubServiceAreas(
            polygons = listOf(selectedOnDemandServiceArea.servicePolygons[0].map {
                // Each coordinate pair stores longitude at index 0 and latitude at index 1, so it
                // is swapped into LatLng(latitude, longitude); for example [151.2, -33.8] becomes
                // LatLng(-33.8, 151.2).
                LatLng(it[1], it[0])
            }),
            hubs = ArrayList(selectedOnDemandServiceArea.hubs.map { hub ->
                HubServiceAreas.Hub(
                    name = hub.label,
                    polygon = ArrayList(hub.polygons.map {
                        // Hub outlines use the same index-1-then-index-0 swap as the service
                        // polygon.
                        LatLng(it[1], it[0])
                    })
                )
            })
        )

        if (serviceAreaPolygons.polygons.isNotEmpty()) {
            // These bounds serve as serviceAreaLatLngBounds, and their center is the fallback
            // location in the initial state.
            val bounds = PolygonBounds.boundsOf(serviceAreaPolygons.polygons.first())
            viewModelScope.launch {
                withContext(dispatcherProvider.io()) {
                    resolveAddress(bounds.center,15f)
                }
            }

            // Copies each hub's name and outline into the UI-facing hub type.
            val serviceAreaHubs = serviceAreaPolygons.hubs.map { OnDemandServiceAreaData.Hub(name = it.name, polygons = it.polygon) }

            val serviceAreaData =
                OnDemandServiceAreaData(
                    serviceAreaLatLngBounds = bounds,
                    serviceAreaPolygons = serviceAreaPolygons.polygons,
                    serviceAreaHubs = serviceAreaHubs
                )

            // The initial state is in ORIGIN mode and uses the booking title for both the marker
            // and the sheet header. Because origin and destination are both null here,
            // locationInfo becomes Empty at the polygon's center.
            stateFlow = MutableStateFlow(
                LocationPickerUiState(
                    alertDialogData = null,
                    markerTitle = resourcesSurface.format2(R.string.locationpicker_loc_booking_Title),
                    locationInfo = destinationLocation
                        ?: originLocation ?: LocationInfoDTO.Empty(bounds.center),
                    lanveNoMode = JourneyEndpoint.ORIGIN,
                    uiEvents = null,
                    serviceAreaData = serviceAreaData,
                    locationSheetContentDTO = LocationSheetContentDTO(
                        header = resourcesSurface.format2(R.string.locationpicker_loc_booking_Title),
                        description = resourcesSurface.format2(R.string.locationpicker_freq_tripDescription),
                        ctaLabel = resourcesSurface.format2(R.string.global_btn_next)

                    ),
                    showOnlyHubs = false,
                    mapCenter = null
                )
            )
            // Read-only view of the same flow, which resolveAddress and resolveLocation read back.
            stateHolder = stateFlow.asStateFlow()
        } else {
            throw IllegalStateException("No polygon available")
        }
    }

    /**
     * Resolves a geographic point to an address or location information
     * 
     * @input point The geographic coordinates to resolve
     * @input zoom The current map zoom level
     */
    internal suspend fun resolveAddress(
        point: LatLng,
        zoom: Float
    ): LocationInfoDTO {
        // A point is inside when ListMerger.contains is true for at least one polygon. A point
        // outside all of them returns OutOfServiceArea without calling the geocoder.
        val isOutsideOfAllPolygons =
            serviceAreaPolygons.polygons.none {
                ListMerger.contains(
                    point = point,
                    polygonBorder = it
                )
            }
        if (isOutsideOfAllPolygons) {
            return LocationInfoDTO.OutOfServiceArea
        }
        // A null hub means the point lies outside every hub outline, which decides the next two
        // cases.
        val clickedHub = serviceAreaPolygons.findHub(point)
        val clickedHubAddress = clickedHub?.name

        return when {
            // Inside a hub, any zoom below 17 uses the hub name as the address. For example, zoom
            // 15 returns the hub name, while zoom 17 falls through to geocoding.
            zoom < 17f && clickedHubAddress != null ->
                LocationInfoDTO.Resolved(
                    address = clickedHubAddress,
                    addressLatLng = point
                )

            // In DESTINATION mode with showOnlyHubs set, a point outside every hub is rejected
            // even when it lies in the service polygon.
            lanveNoMode == JourneyEndpoint.DESTINATION && stateHolder.value.showOnlyHubs && clickedHub == null ->
                LocationInfoDTO.OutOfServiceArea

            else ->
                suspendCoroutine { continuation ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above, the continuation is handed to GeocoderUtil inside a
                        // ChildViewsProvider. This branch never resumes it directly.
                        GeocoderUtil.requestAddress(
                            geocoder,
                            point.latitude,
                            point.longitude,
                            ChildViewsProvider(
                                this,
                                continuation,
                                point
                            )
                        )
                    } else {
                        try {
                            val addresses = @Suppress("DEPRECATION")
                            // Older APIs use the blocking geocoder call for at most one result.
                            // Both callers reach resolveAddress inside withContext on the IO
                            // dispatcher.
                            geocoder.getFromLocation(
                                point.latitude,
                                point.longitude,
                                1
                            )
                            // A null or empty result list, or an address line the pattern does not
                            // match, still yields Resolved with an empty address string.
                            val address = addresses?.takeIf { it.isNotEmpty() }
                                ?.let { extractAddress(it[0].getAddressLine(0).toString()) } ?: ""
                            continuation.resume(
                                LocationInfoDTO.Resolved(
                                    address = address,
                                    addressLatLng = point
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any geocoder exception resumes with Error rather than propagating to
                            // resolveLocation.
                            continuation.resume(LocationInfoDTO.Error)
                        }
                    }
                }
        }
    }

    /**
     * Extracts the address from the address string
     * @input address The address string
     * @return The extracted address
     */
    internal fun extractAddress(address: String): String? {
        // Regex pattern for address formats:
        // ^(.*?)                          - Street Address
        // ,\s*(?:[^,]+,)?\s*              - Optional extra segment (eg. Kogarah Bay)
        // (\w+\s*\w+)\s+[A-Z]+\s+\d{4},\s* - Suburb + State + Postcode
        // Australia$

        val addressPattern = """^(.*?),\s*(?:[^,]+,)?\s*(\w+\s*\w+)\s+[A-Z]+\s+\d{4},\s*Australia$""".toRegex()
        // On a match, the street group and the suburb group are trimmed and joined with ", ". The
        // optional middle segment, the state and the postcode are not captured, so they are
        // dropped.
        val result = addressPattern.find(address)
        result?.groupValues
            ?.drop(1)
            ?.joinToString(", ") { it.trim() }
            ?.also { return it }
        // Reached when the line does not fit the pattern, for example when the suburb is not one
        // or two word runs before an uppercase state, a four-digit postcode and ", Australia".
        return null
    }
    
    /**
     * Updates the UI state with new values, preserving existing values for unspecified parameters
     */
    fun updateState(
        state: MutableStateFlow<LocationPickerUiState>,
        uiEvent: LocationPickerEvent? = state.value.uiEvents,
        locationInfo: LocationInfoDTO = state.value.locationInfo,
        title: String = state.value.markerTitle,
        lanvenoMode: JourneyEndpoint = state.value.lanveNoMode,
        locationSheetContentDTO: LocationSheetContentDTO = state.value.locationSheetContentDTO,
        showOnlyHubs: Boolean = state.value.showOnlyHubs,
        mapCenter: LatLng? = state.value.mapCenter
    ) {
        // Each default argument reads state.value at call time, so only the arguments passed
        // change the state. alertDialogData comes from stateFlow rather than the state parameter,
        // and serviceAreaData is always carried over.
        state.value = LocationPickerUiState(
            alertDialogData = stateFlow.value.alertDialogData,
            markerTitle = title,
            lanveNoMode = lanvenoMode,
            locationInfo = locationInfo,
            uiEvents = uiEvent,
            serviceAreaData = state.value.serviceAreaData,
            showOnlyHubs = showOnlyHubs,
            mapCenter = mapCenter,
            locationSheetContentDTO = locationSheetContentDTO
        )
        Logger2.AppLoggerInstance.log("update = ${state.value}")
    }

    /**
     * Resolves the address from the current map center
     * @input center The current map center coordinates
     * @input zoom The current zoom level
     */
    internal suspend fun resolveLocation(
        center: LatLng,
        zoom: Float
    ) {
        // Only the lookup runs on the IO dispatcher; the state update after it runs in the
        // caller's context.
        val resolveAddress = withContext(dispatcherProvider.io()) {
            resolveAddress(point = center, zoom = zoom)
        }
        Logger2.AppLoggerInstance.log("resolveAddress = $resolveAddress")

        // The marker title follows the current mode and is recomputed on every resolve.
        val title = if (lanveNoMode == JourneyEndpoint.ORIGIN)
            resourcesSurface.format2(R.string.locationpicker_loc_booking_Title)
        else
            resourcesSurface.format2(R.string.locationpicker_dest_Title)

        updateState(
            state = stateFlow,
            locationInfo = resolveAddress,
            title = title
        )

        // Runs after updateState, so stateHolder.value.locationInfo is the result just written.
        // Whichever endpoint is active keeps the latest resolved result.
        if (lanveNoMode == JourneyEndpoint.ORIGIN) {
            originLocation = stateHolder.value.locationInfo
        } else {
            destinationLocation = stateHolder.value.locationInfo
        }
    }

    /**
     * Resets the location picker state to initial values
     */
    fun resetLocation() {
        // Only the destination is cleared, so an origin resolved earlier survives a reset.
        destinationLocation = null
        lanveNoMode = JourneyEndpoint.ORIGIN

        val locationSheetContentDTO = LocationSheetContentDTO(
            header = resourcesSurface.format2(R.string.locationpicker_loc_booking_Title, *emptyArray<Any>()),
            description = resourcesSurface.format2(R.string.locationpicker_freq_tripDescription),
            ctaLabel = resourcesSurface.format2(R.string.global_btn_next)
        )

        // Without an origin, the fallback is Empty at defaultCenter rather than at the service
        // area's center used by the init block.
        val locationInfo = originLocation ?: LocationInfoDTO.Empty(
            latLng = defaultCenter
        )

        val title = resourcesSurface.format2(R.string.locationpicker_loc_booking_Title)

        // The map recentres only when the stored origin is Resolved; for any other kind of origin,
        // mapCenter becomes null.
        val mapCenter = (originLocation as? LocationInfoDTO.Resolved)?.addressLatLng

        // showOnlyHubs is forced off, while uiEvents keep their previous value because no uiEvent
        // argument is passed.
        updateState(
            state = stateFlow,
            locationInfo = locationInfo,
            title = title,
            lanvenoMode = lanveNoMode,
            locationSheetContentDTO = locationSheetContentDTO,
            showOnlyHubs = false,
            mapCenter = mapCenter
        )
    }

    /**
     * Assisted factory for creating LocationPickerViewModel instances
     */
    @AssistedFactory
    interface Creator {
        /** Creates a ViewModel instance with the provided service area */
        fun create2(serviceArea: OnDemandServiceAreaDTO): LocationPickerViewModel
    }
}
