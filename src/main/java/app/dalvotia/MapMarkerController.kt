/*
 * Places map markers for Location2 values and builds the custom info window drawn for them.
 * showMarker registers each marker with MapMarkerHandler, and the info window adapter later reads
 * that handler's markers map to find the location behind a Marker. selectedCoordinate is shared
 * state: a marker whose coordinate equals it opens its info window as soon as it is added, so it
 * must be set before showMarker runs for that location. The adapter builds its pop-over from the
 * view_map_marker layout using the factory's activity. Its labels come from the location name, and
 * its icon and suburb line depend on the transport mode and config in GalreTorStateHolder.
 */
package app.dalvotia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBindings
import app.functional.setOptionalText
import app.location4.Location2
import app.map.MapMarkerHandler
import app.map.MarkerOptionsFactory
import app.ui.ResourceProvider
import app.util.DimensionUtils
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class MapMarkerController @Inject constructor(
    val mapMarkerHandler: MapMarkerHandler<Location2>,
    val serviceDetailsMarkerPopOverViewFactory: MarkerPopOverViewFactory,
    val markerOptionFactory: MarkerOptionsFactory,
    val stateHolder: GalreTorStateHolder,
    val resourcesSurface: ResourceProvider
) {

    /**
     * Written by ClearSelectionLambda, MapCallbackLambda and SelectedCoordinateLambda; read only
     * in showMarker, where equality with a new marker's coordinate opens its info window.
     */
    var selectedCoordinate: GeoCoordinate? = null

    /**
     * Add a map marker with the provided location and icon.
     * Shows its info window when the location is the currently selected one.
     */
    @VisibleForTesting
    fun showMarker(location: Location2?, iconResId: Int) {
        // A null location, or one without a coord, adds no marker and returns early.
        val coordinate = location?.coord ?: return
        val options = markerOptionFactory.createMarkerOptions(coordinate, iconResId)
        // A null result from the handler means no marker to open; getInfoWindow later looks the
        // location up again in mapMarkerHandler.markers.
        val markerOptions = mapMarkerHandler.addMarker(options, location, true)
        // Compared with ==, so GeoCoordinate's equals decides whether the freshly added marker
        // counts as the selected one.
        if (markerOptions != null && this@MapMarkerController.selectedCoordinate == coordinate) {
            markerOptions.showInfoWindow()
        }
    }

    /**
     * getInfoWindow supplies the whole window, and getInfoContents always returns null, so when
     * getInfoWindow returns null the map falls back to its default window.
     */
    val infoWindowAdapter = object : GoogleMap.InfoWindowAdapter {

        // Both BUS and BUS_TEMPORARY count as bus; null and every other mode do not.
        private fun isBus(locationType: TransportMode?) =
            locationType == TransportMode.BUS_TEMPORARY || locationType == TransportMode.BUS

        override fun getInfoContents(marker: Marker): View? {
            return null
        }

        override fun getInfoWindow(marker: Marker): View? {
            val location = mapMarkerHandler.markers[marker]
            if (location != null) {
                val transportMode = stateHolder.searchState.value.info?.transportMode
                // For the name "Central Station, Stand A", bus modes give "Central Station" and
                // other modes give " Stand A" with its leading space. A name without a comma is
                // kept whole either way.
                val defaultLabel = if (isBus(transportMode)) location.name?.substringBefore(",") else
                    location.name?.substringAfterLast(',')
                // A location without a name gives no label, so the method falls through and
                // returns null.
                if (defaultLabel != null) {
                    // A suburb line is built only for single-bus configs where both suburb and id
                    // are present; otherwise setOptionalText receives null.
                    val suburbLabel =
                        if (stateHolder.config.value.transportModes.isSingleBus() && location.suburb != null && location.id != null) {
                            resourcesSurface.getString(
                                R.string.tp_default_suburb_label,
                                location.suburb,
                                location.id
                            )
                        } else {
                            null
                        }

                    // Taken from the current search state's transport mode; when it is null,
                    // setImageResource is skipped and the layout's own icon stays.
                    val markerHeaderIcon = stateHolder.searchState.value.info?.transportMode?.standardIconResId

                    // A new pop-over is inflated on every call, using the injected activity as the
                    // context and inflater source.
                    val context = serviceDetailsMarkerPopOverViewFactory.activity
                    val popOverView = MarkerPopOverView(context)
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    inflater.inflate(R.layout.view_map_marker, popOverView)

                    // Icon, subtext and main text views; the id being looked up is reported if it is missing
                    var missingViewId = R.id.map_marker_icon_view
                    val iconView = ViewBindings.findChildViewById<ImageView>(popOverView, missingViewId)
                    if (iconView != null) {
                        missingViewId = R.id.subtext_view
                        val subtextView = ViewBindings.findChildViewById<TextView>(popOverView, missingViewId)
                        if (subtextView != null) {
                            missingViewId = R.id.map_marker_text_view
                            val textView = ViewBindings.findChildViewById<TextView>(popOverView, missingViewId)
                            if (textView != null) {
                                popOverView.orientation = LinearLayout.VERTICAL
                                popOverView.setPadding(
                                    DimensionUtils.dpToPx(16),
                                    0,
                                    DimensionUtils.dpToPx(16),
                                    DimensionUtils.dpToPx(-4)
                                )

                                textView.text = defaultLabel
                                subtextView.setOptionalText(suburbLabel)
                                markerHeaderIcon?.let { iconView.setImageResource(it) }
                                return popOverView
                            }
                        }
                    }
                    // Reached only when one of the three child views is absent from the inflated
                    // layout; missingViewId names the first one not found.
                    throw NullPointerException(
                        "Missing required view with ID: " + popOverView.resources.getResourceName(missingViewId)
                    )
                }
            }

            // Reached for a marker unknown to the handler or a location with no name.
            return null
        }
    }
}
