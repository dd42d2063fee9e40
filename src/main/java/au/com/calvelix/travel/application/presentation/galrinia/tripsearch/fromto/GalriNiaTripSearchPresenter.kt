/*
 * Holds the origin and destination stops picked on the trip search screen and turns a complete
 * pair into either an existing or a new smart notification subscription. onViewReady sets the mode
 * icon and both hints, and pickStop builds a StopSearchState and asks the view to open stop
 * search. The activity feeds results back through setOrigin or setDestination followed by
 * submitIfComplete, which acts only when both stops are set and both stop ids parse as integers.
 * It then compares the pair with stored subscriptions and asks the view to open either the list or
 * the settings screen.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch.fromto

import app.contracts.AnalyticsComponent
import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.filterByLocationModes
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleMode
import au.com.calvelix.travel.application.domain.models.modeDescriptionResId
import au.com.calvelix.travel.application.domain.models.modeSpacingBottomResId
import au.com.calvelix.travel.application.domain.models.modeSpacingEndResId
import au.com.calvelix.travel.application.domain.models.modeSpacingStartResId
import au.com.calvelix.travel.application.domain.models.modeSpacingTopResId
import au.com.calvelix.travel.application.domain.models.standardIconResId
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import mvp.BasePresenter
import screentype.ScreenType
import app.cyrarix.AppFeature
import app.cyrarix.toOpalLocation
import app.ui.ResourceProvider
import javax.inject.Inject

class GalriNiaTripSearchPresenter @Inject constructor(
    val view: TripSearchView,
    private val resources: ResourceProvider,
    private val transportModes: Set<TransportMode>,
    private val useCaseFactory: SmartNotificationUseCase,
    private val analytics: AnalyticsComponent
) : BasePresenter() {

    /**
     * Both stay null until a stop is picked; only setOrigin and setDestination change them.
     */
    private var origin: GalreTorStop? = null
    private var destination: GalreTorStop? = null

    /**
     * Each spacing dimension is truncated by toInt before going to the view, e.g. 12.75 becomes
     * 12.
     */
    override fun onViewReady() {
        val layout = transportModes.standardIconResId()
        val topMargin = resources.getDimension(transportModes.modeSpacingTopResId()).toInt()
        val endMargin = resources.getDimension(transportModes.modeSpacingEndResId()).toInt()
        val startMargin = resources.getDimension(transportModes.modeSpacingStartResId()).toInt()
        val bottomMargin = resources.getDimension(transportModes.modeSpacingBottomResId()).toInt()
        view.setOriginIcon(layout, topMargin, endMargin, startMargin, bottomMargin)

        // Showing both hints at start also clears both button texts.
        showOriginHint()
        showDestinationHint()
    }

    /**
     * Builds the stop search state from the screen type of the end being picked, the transport
     * modes and a stop already held by the presenter, then leaves the search to the view.
     */
    fun pickStop(isOrigin: Boolean) {
        val context = if (isOrigin) ScreenType.FROM else ScreenType.TO

        val initialStop: GalreTorStop? = when (isOrigin) {
            true -> destination
            false -> origin
        }
        val state =
            StopSearchState(
                context,
                transportModes,
                initialStop,
                AppFeature.COVIDSAFE_NOTIFICATION,
                true,
                true
            )

        view.openStopSearch(state)
    }

    fun setOrigin(stop: GalreTorStop?) {
        origin = stop
    }

    fun setDestination(stop: GalreTorStop?) {
        destination = stop
    }

    /**
     * Clears the button first so the hint is visible, then formats the mode description into both
     * the visible and the accessibility hint; the latter passes getText, keeping the resource as a
     * CharSequence.
     */
    fun showDestinationHint() {
        view.clearDestination()
        val destinationHint = resources.getString(
            R.string.stop_search_trip_search_from_to_destination_text,
            resources.getString(transportModes.modeDescriptionResId())
        )
        val accessibilityDestinationHint = resources.getString(
            R.string.accessibility_stop_search_trip_search_from_to_destination_text,
            resources.getText(transportModes.modeDescriptionResId())
        )
        view.setDestinationHint(destinationHint, accessibilityDestinationHint)
    }

    /**
     * Mirrors showDestinationHint for the origin button, using the from strings.
     */
    fun showOriginHint() {
        view.clearOrigin()
        val originHint = resources.getString(
            R.string.stop_search_trip_search_from_text,
            resources.getString(transportModes.modeDescriptionResId())
        )
        val accessibilityOriginHint = resources.getString(
            R.string.accessibility_stop_search_trip_search_from_text,
            resources.getText(transportModes.modeDescriptionResId())
        )
        view.setOriginHint(originHint, accessibilityOriginHint)
    }

    /**
     * Does nothing until both stops are set; the activity calls it after every stored change, so
     * the first complete pair triggers it.
     */
    fun submitIfComplete() {
        if (origin != null && destination != null) {
            val opalOrigin = origin!!.toOpalLocation()
            val opalDestination = destination!!.toOpalLocation()

            val filteredModes = transportModes.filterByLocationModes(opalOrigin, opalDestination)
            // Collapses the filtered modes to one: when isMetroAndTrain holds it is TRAIN, a lone
            // METRO also becomes TRAIN, any other single mode is kept, and anything else becomes
            // UNKNOWN.
            val mode: TransportMode = when {
                filteredModes.isMetroAndTrain() -> TransportMode.TRAIN
                filteredModes.isSingleMode() && filteredModes.first() == TransportMode.METRO -> TransportMode.TRAIN
                filteredModes.isSingleMode() -> filteredModes.first()
                else -> TransportMode.UNKNOWN
            }

            // Stop ids must parse as Int: "200060" gives id 200060, while a non-numeric or null id
            // gives null and the method ends with no navigation.
            val routeOrigin = origin?.stopId?.toIntOrNull()?.let {
                SmartNotification.Stop(
                    id = it,
                    name = origin!!.name
                )
            }

            routeOrigin?.let { routeOrig ->
                val routeDestination = destination?.stopId?.toIntOrNull()?.let {
                    SmartNotification.Stop(
                        id = it,
                        name = destination!!.name
                    )
                }

                // With both stops converted, stored subscriptions from
                // disruptionRepository.galriNia are scanned; the first that matches the mode and
                // both stops opens the list and returns before a new subscription is built.
                routeDestination?.let { routeDest ->
                    with(useCaseFactory) {
                        (disruptionRepository.galriNia as List<SmartNotification>).let { routes ->
                            if (routes.isNotEmpty()) {
                                routes.forEach { route ->
                                    if (route.matchesRoute(mode, routeOrig, routeDest)) {
                                        analytics.trackExistingSubscription()
                                        view.openSubscriptionList()
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // Reached when no stored subscription matches, including when the list is
                    // empty; the new subscription carries the derived mode and both stops.
                    analytics.trackNewSubscription()
                    view.openSubscriptionSettings(
                        SmartNotification(
                            transportMode = mode,
                            origin = routeOrig,
                            destination = routeDest
                        )
                    )
                }
            }
        }
    }

    /**
     * The activity implements this contract, and the presenter drives all display and navigation
     * through it.
     */
    interface TripSearchView {
        fun setOriginHint(hintText: String, accessibilityHintText: String)
        fun setDestinationHint(hintText: String, accessibilityHintText: String)
        fun showOrigin(stop: GalreTorStop)
        fun showDestination(stop: GalreTorStop)
        fun clearOrigin()
        fun clearDestination()
        fun setOriginIcon(@DrawableRes icon: Int, width: Int, height: Int, start: Int, end: Int)
        fun openStopSearch(initialState: StopSearchState)
        fun openSubscriptionListAfterSubscribe()
        fun openSubscriptionSettings(subscription: SmartNotification)
        fun openSubscriptionList()
    }
}
