/*
 * Binds one saved trip into a draggable list row. The row shows the origin and destination names
 * with optional localities, a transport-mode icon whose height depends on the mode set, and a
 * spoken description built from the bound texts. initViews looks up every child view and must run
 * before bindItem, which reads item and writes the row. The drag handle, menu button and whole row
 * are handed to the base holder through the three overrides.
 */
package app.renlavia.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.cyrarix.Trip2
import app.functional.hide
import app.functional.show
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.accessibilityResId
import au.com.calvelix.travel.application.domain.models.filterByLocationModes
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleMode
import au.com.calvelix.travel.application.domain.models.modeLabelResId
import au.com.calvelix.travel.application.domain.models.standardIconResId
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

@StabilityInferred(parameters = 0)
class TripPointViewHolder(v: View) : DraggableRecyclerView.ItemViewHolder<Trip2>(v) {

    override fun getImage(): ImageView {
        return dragHandler
    }

    override fun getMenuButton(): View {
        return optionMenu
    }

    override fun getClickTarget(): View {
        return itemView
    }

    /**
     * These are set only in initViews; reading one earlier throws.
     */
    private lateinit var originName: TextView
    private lateinit var originLocality: TextView
    private lateinit var destName: TextView
    private lateinit var destLocality: TextView
    private lateinit var transportMode: ImageView
    private lateinit var dragHandler: ImageView
    private lateinit var optionMenu: ImageView

    override fun initViews() {
        // With !!, a layout that lacks any of these ids fails here rather than at bind time.
        this.originName = itemView.findViewById<TextView>(R.id.origin_name)!!
        this.originLocality = itemView.findViewById<TextView>(R.id.origin_locality)!!
        this.destName = itemView.findViewById<TextView>(R.id.dest_name)!!
        this.destLocality = itemView.findViewById<TextView>(R.id.dest_locality)!!
        this.transportMode = itemView.findViewById<ImageView>(R.id.transport_mode)!!
        this.dragHandler = itemView.findViewById<ImageView>(R.id.drag_handler)!!
        this.optionMenu = itemView.findViewById<ImageView>(R.id.option_menu)!!
    }

    override fun bindItem() {

        val tripPoint = item
        // Localities can show only when the trip has no search transport modes; with any mode set,
        // stop localities are hidden at both ends.
        bindTripPoint(tripPoint.origin, isOrigin = true, notUsingPreferredMode = tripPoint.searchTransportModes.isEmpty())

        bindTripPoint(tripPoint.destination, isOrigin = false, notUsingPreferredMode = tripPoint.searchTransportModes.isEmpty())

        // The set is filtered by both ends' checked locations, and this filtered set, not the raw
        // one, drives the icon height, the icon and the description.
        val modes = tripPoint.searchTransportModes.filterByLocationModes(
            tripPoint.origin.tripPointLocation.checkedOpalLocation,
            tripPoint.destination.tripPointLocation.checkedOpalLocation
        )

        transportMode.layoutParams.height = itemView.context.resources.run {
            // Metro-and-train or a single mode gets the medium height and no mode gets the small
            // one; any other combination throws IllegalArgumentException during binding.
            when {
                modes.isMetroAndTrain() || modes.isSingleMode() -> {
                    getDimensionPixelSize(R.dimen.tripJourneyMediumIconHeight)
                }
                modes.isEmpty() -> {
                    getDimensionPixelSize(R.dimen.tripJourneySmallIconHeight)
                }
                else -> throw IllegalArgumentException("Mode combination is not handled")
            }
        }

        transportMode.setImageResource(modes.standardIconResId())
        // This reads originName and destName as bindTripPoint just set them, so it must stay after
        // those calls; trimming stops an empty mode part from leaving a stray space.
        itemView.contentDescription = itemView.context.resources.getString(
            R.string.trip_list_item_accessibility_text,
            originName.text,
            destName.text,
            "${itemView.context.getString(modes.accessibilityResId())} ${itemView.context.getString(modes.modeLabelResId())}".trim()

        )
    }

    private fun bindTripPoint(point: TripPoint, isOrigin: Boolean, notUsingPreferredMode: Boolean) {
        // A stop goes through bindLocation; the current location shows your_location with its
        // locality hidden; a placeholder changes neither view.
        when (val location = point.tripPointLocation) {
            is TripPoint.TripPointLocation.StopLocation -> {
                if (isOrigin) {
                    bindLocation(originName, originLocality, location.opalLocation, notUsingPreferredMode)
                } else {
                    bindLocation(destName, destLocality, location.opalLocation, notUsingPreferredMode)
                }
            }

            is TripPoint.TripPointLocation.CurrentLocation -> {
                if (isOrigin) {
                    originName.text = itemView.context.getString(R.string.your_location)
                    originLocality.hide()
                } else {
                    destName.text = itemView.context.getString(R.string.your_location)
                    destLocality.hide()
                }
            }
            is TripPoint.TripPointLocation.Placeholder -> {
            }
        }
    }

    companion object {

        private fun bindLocation(name: TextView, locality: TextView, location: OpalLocation, displayLocality: Boolean) {
            // A null or blank name falls back to fullName, so a name of "  " shows the full name
            // instead.
            name.text = if (!location.name.isNullOrBlank()) location.name else location.fullName
            when {
                // The locality shows only when it is non-blank and displayLocality is true;
                // otherwise it is hidden, so this path always sets its visibility.
                location.locality.isNotBlank() && displayLocality -> {
                    locality.text = location.locality
                    locality.show()
                }
                else -> locality.hide() }
        }
    }
}
