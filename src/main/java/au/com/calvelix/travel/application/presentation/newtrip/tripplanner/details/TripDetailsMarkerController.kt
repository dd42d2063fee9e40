/*
 * Places trip markers on a Google map and builds the pop-over shown for them. updateMarker
 * registers a marker with mapMarkerHandler together with its TPInfoWindow. infoWindowAdapter later
 * looks up that TPInfoWindow by marker and fills a freshly inflated TripDetailsMarkerPopOverView
 * with its description and icon. createTripInfoWindow builds the TPInfoWindow values that callers
 * pass in.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.viewbinding.ViewBindings
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.util.DimensionUtils.dpToPx as dpInPixels
import javax.inject.Inject
import app.map.MapMarkerHandler
import app.map.MarkerOptionsFactory
import app.tripdetails.map.ActivityProvider
import tripmap.TripDetailsMarkerPopOverView

public class TripDetailsMarkerController @Inject constructor(
  val mapMarkerHandler: MapMarkerHandler<TPInfoWindow>,
  val activityProvider: ActivityProvider,
  val markerOptionFactory: MarkerOptionsFactory,
) {

  var marker: Marker? = null

  public val infoWindowAdapter: GoogleMap.InfoWindowAdapter = object : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? {
      // A marker with no TPInfoWindow in the handler returns null, so the map falls back to
      // getInfoContents, which also returns null, and then to its default window.
      return mapMarkerHandler.markers[marker]?.let { poiInfoWindow ->
        val context = activityProvider.activity
        TripDetailsMarkerPopOverView(context).apply {
          // Inflates the pop-over layout into this view and looks up its icon and title.
          val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
          // Inflating with this as root attaches the layout to the pop-over, so the lookups below
          // search its children.
          inflater.inflate(R.layout.view_trip_details_marker, this)
          val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.trip_details_marker_icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.trip_details_marker_icon))
          val title = ViewBindings.findChildViewById<TextView>(this, R.id.trip_details_marker_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.trip_details_marker_title))
          orientation = LinearLayout.VERTICAL
          val padding = dpInPixels(16)
          setPadding(padding, 0, padding, dpInPixels(-4))
          title.text = poiInfoWindow.description
          // With no icon resource, the layout's own image is left unchanged.
          poiInfoWindow.modeResId?.let { icon.setImageResource(it) }
        }
      }
    }

    override fun getInfoContents(marker: Marker): View? = null
  }

  /**
   * Returns null unless both description and geoCoordinate are present; modeResId may stay null.
   * For example, ("Central", null, coord) still gives a window, just without an icon.
   */
  @VisibleForTesting
  public fun createTripInfoWindow(
    description: String?,
    @DrawableRes modeResId: Int?,
    geoCoordinate: GeoCoordinate?
  ): TPInfoWindow? = if (geoCoordinate == null || description == null) {
    null
  } else {
    TPInfoWindow(
      description = description,
      modeResId = modeResId,
      geoCoordinate = geoCoordinate
    )
  }

  /**
   * Placement and icon come only from the geoCoordinate and modeResId arguments; infoWindow is
   * just stored for the pop-over.
   */
  public fun updateMarker(
    geoCoordinate: GeoCoordinate?,
    @DrawableRes modeResId: Int?,
    infoWindow: TPInfoWindow?,
  ) {
    // Adds nothing unless both an icon and a position exist; a null infoWindow still adds the
    // marker, which is always added as clickable.
    if (modeResId != null && geoCoordinate != null) {
      val options = markerOptionFactory.createMarkerOptions(
        coordinates = geoCoordinate,
        iconResource = modeResId,
      )
      mapMarkerHandler.addMarker(
        markerOptions = options,
        item = infoWindow,
        isClickable = true,
      )
    }
  }

  /**
   * Stored per marker in mapMarkerHandler and read back by infoWindowAdapter; as a data class, it
   * compares by its three values.
   */
  public data class TPInfoWindow(
    val description: String,
    @DrawableRes val modeResId: Int?,
    val geoCoordinate: GeoCoordinate
  )
}
