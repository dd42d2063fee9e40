/*
 * Binds a Trip2 row in a draggable list: initViews looks up the origin and destination location
 * views and icons, the drag handle and the options button, and bindItem fills both ends through
 * bindPoint. initViews must run before bindItem or the getters, since every view field is lateinit
 * and throws if read first.
 */
package tripplanner.callback

import android.view.View
import android.widget.ImageView
import app.transport.TransportIconMapper
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView
import au.com.calvelix.travel.application.presentation.common.views.LocationDetailView
import app.cyrarix.Trip2

class TripPointViewHolder(view: View) : DraggableRecyclerView.ItemViewHolder<Trip2>(view) {
    lateinit var origLayout: LocationDetailView
    lateinit var origIcon: ImageView
    lateinit var destLayout: LocationDetailView
    lateinit var destIcon: ImageView

    lateinit var dragHandler: ImageView
    lateinit var optionMenu: ImageView

    /**
     * The base holder gets the drag handle as its image and the options button as its menu button;
     * no click target is given.
     */
    override fun getImage(): ImageView = dragHandler

    override fun getMenuButton(): View = optionMenu

    override fun getClickTarget(): View? = null

    override fun initViews() {
        origLayout = itemView.findViewById(R.id.tripPointOrigin)
        origIcon = itemView.findViewById(R.id.tripPointOriginIcon)
        destLayout = itemView.findViewById(R.id.tripPointDestination)
        destIcon = itemView.findViewById(R.id.tripPointDestinationIcon)

        dragHandler = itemView.findViewById(R.id.tripPointHandle)
        optionMenu = itemView.findViewById(R.id.optionsMenuButton)
    }

    public override fun bindItem() {
        bindPoint(item.origin, true)
        bindPoint(item.destination, false)
    }

    /**
     * Chooses origin or destination views from isOrigin and fills them by location kind: a stop
     * sets its location and transport icon, current location clears the location and shows a GPS
     * icon.
     */
    fun bindPoint(point: TripPoint, isOrigin: Boolean) {
        when (val loc = point.tripPointLocation) {
            is TripPoint.TripPointLocation.StopLocation -> {
                val location = (point.tripPointLocation as TripPoint.TripPointLocation.StopLocation).opalLocation
                val layout = if (isOrigin) origLayout else destLayout
                val icon = if (isOrigin) origIcon else destIcon
                layout.setLocation(location)
                icon.setImageResource(TransportIconMapper.getIconResource(location.type))
            }
            is TripPoint.TripPointLocation.CurrentLocation -> {
                val layout = if (isOrigin) origLayout else destLayout
                val icon = if (isOrigin) origIcon else destIcon
                // Clearing the location and refreshing lets the layout show no stop for the
                // current-location case, even if it held one before.
                layout.setLocation(null)
                layout.refreshContent()
                icon.setImageResource(R.drawable.ic_gps_fixed_black_24dp)
            }
            is TripPoint.TripPointLocation.Placeholder -> {
                // Nothing is bound for a placeholder.
            }
        }
    }
}
