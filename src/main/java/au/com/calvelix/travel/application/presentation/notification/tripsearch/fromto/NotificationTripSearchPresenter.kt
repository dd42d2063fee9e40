/*
 * Holds the origin and destination stops chosen for a new notification subscription and drives the
 * screen through NotificationTripSearchView. start sets the transport icon and spacing and shows
 * both hints. openStopSearch builds the StopSearchState for one end; the activity then writes the
 * returned stop into originStop or destinationStop. submitIfComplete opens subscription settings
 * once both stops are set. The icon, the spacing and the hint wording all come from the same
 * transportModes set.
 */
package au.com.calvelix.travel.application.presentation.notification.tripsearch.fromto

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.modeDescriptionResId
import au.com.calvelix.travel.application.domain.models.modeSpacingBottomResId
import au.com.calvelix.travel.application.domain.models.modeSpacingEndResId
import au.com.calvelix.travel.application.domain.models.modeSpacingStartResId
import au.com.calvelix.travel.application.domain.models.modeSpacingTopResId
import au.com.calvelix.travel.application.domain.models.standardIconResId
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import app.contracts.AnalyticsComponent
import javax.inject.Inject
import mvp.BasePresenter
import screentype.ScreenType
import app.cyrarix.AppFeature
import app.ui.ResourceProvider

/**
 * origin is the Origin later passed to subscription settings; it is not a stop.
 */
class NotificationTripSearchPresenter @Inject constructor(
    val viewSurface: NotificationTripSearchView,
    val resourcesSurface: ResourceProvider,
    val transportModes: Set<TransportMode>,
    val analyticsComponent: AnalyticsComponent,
    val origin: Origin
) : BasePresenter() {

    /**
     * Set by the activity from stop search results and cleared on result 133; null means that end
     * is not chosen.
     */
    var destinationStop: GalreTorStop? = null

    var originStop: GalreTorStop? = null

    override fun start() {
        // Dimensions are converted with toInt, which truncates, so 12.7 becomes 12. They are
        // passed in top, end, start, bottom order.
        resourcesSurface.let {
            val iconResId = transportModes.standardIconResId()
            val topMargin = it.getDimension(transportModes.modeSpacingTopResId()).toInt()
            val endMargin = it.getDimension(transportModes.modeSpacingEndResId()).toInt()
            val startMargin = it.getDimension(transportModes.modeSpacingStartResId()).toInt()
            val bottomMargin = it.getDimension(transportModes.modeSpacingBottomResId()).toInt()
            viewSurface.setIconAndMargins(
                iconResId,
                topMargin,
                endMargin,
                startMargin,
                bottomMargin
            )
        }

        // Each refresh clears that button's text before showing its hint, so start leaves both
        // ends unselected on screen.
        refreshOriginHint()
        refreshDestinationHint()
    }

    fun submitIfComplete() {
        // Inside let, the name origin means the stop. At openSubscriptionSettings below, origin
        // means the constructor's Origin.
        val originDetails = originStop?.let { origin ->
            NotificationSubscriptionDetails.Stop(origin.stopId, origin.name)
        }
        val destinationDetails = destinationStop?.let { destination ->
            NotificationSubscriptionDetails.Stop(destination.stopId, destination.name)
        }
        // Nothing happens until both stops are set, and analytics is tracked only on this path.
        if (originDetails != null && destinationDetails != null) {
            analyticsComponent.trackTripSelected()
            // A set for which isMetroAndTrain is true is sent as TRAIN; otherwise the first
            // element is used. first() throws NoSuchElementException on an empty set.
            val transportMode = if (transportModes.isMetroAndTrain()) {
                TransportMode.TRAIN
            } else {
                transportModes.first()
            }
            // Builds a single-leg MANUAL_ADD config whose leg has a null productId and a null
            // iconId.
            viewSurface.openSubscriptionSettings(
                origin, NotificationSubscriptionSettingsConfig(
                    NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
                    legs = listOf(
                        NotificationSubscriptionLeg(
                            productId = null,
                            iconId = null,
                            transportMode = transportMode,
                            origin = originDetails,
                            destination = destinationDetails
                        )
                    )
                )
            )
        }
    }

    /**
     * A search for one end passes the stop already chosen for the other end, or null, along with
     * FROM for the origin and TO for the destination.
     */
    fun openStopSearch(isOrigin: Boolean) {
        viewSurface.openStopSearch(
            StopSearchState(
                if (isOrigin) ScreenType.FROM else ScreenType.TO,
                transportModes,
                if (isOrigin) destinationStop else originStop,
                AppFeature.COVIDSAFE_NOTIFICATION,
                true,
                true
            )
        )
    }

    /**
     * The visible hint formats getString of the mode description, while the accessibility hint
     * formats getText of the same resource.
     */
    fun refreshDestinationHint() {
        viewSurface.clearDestinationSelection()
        val mode = resourcesSurface.getString(transportModes.modeDescriptionResId())
        val hint = resourcesSurface.getString(R.string.trip_search_select_destination_stop_hint, mode)
        val accessibilityHint = resourcesSurface.getString(
            R.string.trip_search_select_destination_stop_accessibility_hint,
            resourcesSurface.getText(transportModes.modeDescriptionResId())
        )
        viewSurface.showDestinationHint(hint, accessibilityHint)
    }

    /**
     * Same steps as refreshDestinationHint, using the origin strings and the origin button.
     */
    fun refreshOriginHint() {
        viewSurface.clearOriginSelection()
        val mode = resourcesSurface.getString(transportModes.modeDescriptionResId())
        val hint = resourcesSurface.getString(R.string.trip_search_select_origin_stop_hint, mode)
        val accessibilityHint = resourcesSurface.getString(
            R.string.trip_search_select_origin_stop_accessibility_hint,
            resourcesSurface.getText(transportModes.modeDescriptionResId())
        )
        viewSurface.showOriginHint(hint, accessibilityHint)
    }

    /**
     * Implemented by NotificationTripSearchActivity; the presenter makes every screen change
     * through these calls.
     */
    interface NotificationTripSearchView {

        fun clearDestinationSelection()

        fun clearOriginSelection()

        fun openStopSearch(initialState: StopSearchState)

        fun openSubscriptionSettings(
            origin: Origin,
            config: NotificationSubscriptionSettingsConfig
        )

        fun setIconAndMargins(
            @DrawableRes iconResId: Int,
            topMargin: Int,
            endMargin: Int,
            startMargin: Int,
            bottomMargin: Int
        )

        fun showDestinationHint(hintText: String, accessibilityHintText: String)

        fun showDestinationStop(stop: GalreTorStop)

        fun showOriginHint(hintText: String, accessibilityHintText: String)

        fun showOriginStop(stop: GalreTorStop)
    }
}
