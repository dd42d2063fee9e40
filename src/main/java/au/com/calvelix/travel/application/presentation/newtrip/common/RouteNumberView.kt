/*
 * Draws a rounded route badge for a trip leg and chooses its background and text colours.
 * showRoute takes the colour pair and route number from a Trip.LegRoute and hands them to
 * applyRouteColors. That method resolves the two colours to ints and passes them, with the number,
 * to the base view's updateLabel.
 */
package au.com.calvelix.travel.application.presentation.newtrip.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView
import app.functional.getColorCompat
import logging.Logger

class RouteNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedCornersView(context, attrs, defStyle) {

    /**
     * Either colour may be missing on the route, and applyRouteColors handles both cases.
     */
    fun showRoute(mode: TransportMode?, route: Trip.LegRoute) {
        applyRouteColors(mode, route.color?.foreground, route.color?.text, route.routeNumber)
    }

    fun applyRouteColors(
        mode: TransportMode?,
        foregroundColor: String?,
        textColor: String?,
        routeNumber: String?
    ) {
        // Use the route's own colours for background and text when they parse, else fall back per transport mode
        val intValue = runCatching { Color.parseColor(foregroundColor) }.getOrNull()
            ?: when (mode) {
                // Each branch yields a resource id, not a colour. The trailing let converts only
                // this fallback through getColorCompat, so a foreground of "bad" with FERRY ends
                // up as the ferry_route_background colour.
                TransportMode.BUS ->
                    R.color.bus_route_background

                TransportMode.TRAIN ->
                    R.color.brand_blue

                TransportMode.FERRY ->
                    R.color.ferry_route_background

                TransportMode.BUS_PRIVATE ->
                    R.color.easybus_route_background

                TransportMode.METRO ->
                    R.color.metro_route_background

                TransportMode.LIGHT_RAIL, TransportMode.COACH, TransportMode.TRAIN_REGIONAL, TransportMode.TRAIN_INTERCITY ->
                    R.color.route_default_background

                TransportMode.BUS_SCHOOL ->
                    R.color.school_bus_background

                TransportMode.FERRY_PRIVATE ->
                    R.color.water_transport_background

                TransportMode.UNKNOWN ->
                    R.color.grey_route_background

                else -> {
                    // A null mode, or any mode not listed above, lands here, is logged and is
                    // shown grey.
                    Logger.log("No color provided for this transport mode: $mode")
                    R.color.grey_route_background
                }
            }.let { context.getColorCompat(it) }
        // A null text colour skips parsing, and a missing or unparseable text colour falls back to
        // white.
        val textColorInt = runCatching { textColor?.let { Color.parseColor(it) } }.getOrNull()
            ?: context.getColorCompat(R.color.white)

        this.updateLabel(intValue, textColorInt, null, routeNumber)
    }
}
