/*
 * Runs one of two jobs chosen by marker: 0 reruns a location search on the view model with the
 * stored query, and any other value builds a horizontal row of trip leg icons and adds it to the
 * given layout. The row is fitted to the layout's width by up to three fallbacks, each checked
 * after the one before: a rebuild through TripLegViews.addLegModes, the same without walking legs,
 * and finally an ellipsis-ended row of as many non-walking icons as fit.
 */
package app.di.factories

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.tripplanner.fares.TripLegViews
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel

class RenderRunnable(
    private val marker: Int,
    private val dependency: Any,
    private val query: Any
) : Runnable {
    override fun run() {
        when (marker) {
            0 -> {
                val viewModel = dependency as GalreTorSearchViewModel
                val query = query as String
                viewModel.searchLocations(query)
            }
            else -> {
                // Any non-zero marker expects a ViewGroup as dependency; a dependency of another
                // type throws ClassCastException here.
                val layout = dependency as ViewGroup
                val items = query as List<TripSummary.LegMode>
                val context = layout.context
                val view = LinearLayout(context)
                view.orientation = LinearLayout.HORIZONTAL
                view.gravity = Gravity.CENTER_VERTICAL
                val iterator = items.iterator()
                // The first attempt shows every leg in order: its mode icon, a route number when
                // the route has a non-blank number, and a cars view when travelInCars is set.
                while (iterator.hasNext()) {
                    val mode = iterator.next()
                    val context2 = view.context
                    val transportView = TripLegViews.createModeIcon(mode.transportMode, context2)
                    view.addView(transportView)
                    val context3 = view.context
                    var routeView: RouteNumberView? = null
                    val route = mode.legRoute
                    if (route != null) {
                        val routeNumber = route.routeNumber
                        if (routeNumber != null && !routeNumber.isBlank()) {
                            routeView = RouteNumberView(context3)
                            routeView.showRoute(mode.transportMode, route)
                        }
                    }
                    if (routeView != null) {
                        view.addView(routeView)
                    }
                    val carsView = mode.travelInCars
                    if (carsView != null) {
                        val context4 = view.context
                        val cars = TripLegViews.createCarsView(carsView, context4)
                        view.addView(cars)
                    }
                }
                val width = layout.width
                // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the row's natural
                // width; it is compared with the layout's current width, which is 0 before the
                // layout has been laid out, so any non-empty row then counts as too wide.
                view.measure(0, 0)
                if (width < view.measuredWidth) {
                    view.removeAllViews()
                    TripLegViews.addLegModes(items, view)
                }
                val width1 = layout.width
                view.measure(0, 0)
                if (width1 < view.measuredWidth) {
                    view.removeAllViews()
                    val modes = mutableListOf<TripSummary.LegMode>()
                    for (search in items) {
                        if (search.transportMode != TransportMode.WALKING) {
                            modes.add(search)
                        }
                    }
                    TripLegViews.addLegModes(modes, view)
                }
                val width2 = layout.width
                view.measure(0, 0)
                if (width2 < view.measuredWidth) {
                    // As a last resort, icons and cars views of non-walking legs are added while
                    // the running total, which starts at the ellipsis width, stays below the
                    // layout width, and then the ellipsis is appended. Example: width 300,
                    // ellipsis 20 and icons 60 with no cars give totals 80, 140, 200 and 260,
                    // which fit, and 320, which stops, so four icons and the ellipsis show. Route
                    // numbers are not shown at this step.
                    view.removeAllViews()
                    val maxWidth = layout.width
                    val truncateText = view.context
                    val truncationText = TextView(truncateText)
                    val linearLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                    truncationText.layoutParams = linearLayoutParams
                    truncationText.text = "\u2026"
                    truncationText.includeFontPadding = false
                    truncationText.maxLines = 1
                    truncationText.gravity = Gravity.BOTTOM
                    truncationText.measure(0, 0)
                    var currentWidth = truncationText.measuredWidth
                    val withoutWalking = mutableListOf<TripSummary.LegMode>()
                    for (search in items) {
                        if (search.transportMode != TransportMode.WALKING) {
                            withoutWalking.add(search)
                        }
                    }
                    val remainingModes = withoutWalking.iterator()
                    while (remainingModes.hasNext()) {
                        val mode = remainingModes.next()
                        val context5 = view.context
                        val transportView = TripLegViews.createModeIcon(mode.transportMode, context5)
                        transportView.measure(0, 0)
                        val transportWidth = transportView.measuredWidth
                        currentWidth += transportWidth
                        // The check comes before the add, so the item that reaches the width is
                        // left out rather than clipped.
                        if (currentWidth >= maxWidth) {
                            break
                        }
                        view.addView(transportView)
                        val carsView = mode.travelInCars
                        if (carsView == null) {
                            continue
                        }
                        val context6 = view.context
                        val cars = TripLegViews.createCarsView(carsView, context6)
                        cars.measure(0, 0)
                        val carsWidth = cars.measuredWidth
                        currentWidth += carsWidth
                        if (currentWidth >= maxWidth) {
                            break
                        }
                        view.addView(cars)
                    }
                    view.addView(truncationText)
                }
                // The row is added to the layout whichever step finished it; children already in
                // the layout are not removed.
                layout.addView(view)
            }
        }
    }
}
