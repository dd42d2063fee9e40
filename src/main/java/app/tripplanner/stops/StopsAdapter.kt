/*
 * Shows a fixed list of stop items as rows with time, name and a wheelchair icon.
 * onCreateViewHolder inflates the row layout and builds its binding by hand, failing fast on any
 * missing view. onBindViewHolder fills a row from the stop at that position. Only one view type
 * exists, so every holder is a StopViewHolder.
 */
package app.tripplanner.stops

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.TripDetailsPtItemStopsItemBinding
import app.functional.hide
import app.functional.show
import app.schedule.items.ListItem.PTItem
import au.com.calvelix.travel.application.R

/**
 * Adapter to show the details for a list of stops.
 */
class StopsAdapter(
    private val items: List<PTItem.Stop>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps direct references to the three row views that binding updates, so no lookups happen
     * per bind.
     */
    @VisibleForTesting
    class StopViewHolder(binding: TripDetailsPtItemStopsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val wheelchairIcon: ImageView = binding.tripDetailsPtItemStopsItemWheelchairIcon
        val timeView: TextView = binding.tripDetailsPtItemStopsItemTime
        val nameView: TextView = binding.tripDetailsPtItemStopsItemName
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only ever returns a StopViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StopViewHolder
        val stop = items[position]

        holder.timeView.text = stop.time
        holder.nameView.text = stop.name

        // Both branches set the icon, so a recycled row never keeps the previous stop's
        // accessibility state.
        when {
            stop.isAccessible -> holder.wheelchairIcon.show()
            else -> holder.wheelchairIcon.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trip_details_pt_item_stops_item, parent, false)
        // The indicator image is only checked for presence and is not passed to the binding.
        // missingId tracks the current check for the error message.
        var missingId = R.id.trip_details_pt_item_stops_item_indicator
        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
            missingId = R.id.trip_details_pt_item_stops_item_name
            val nameView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (nameView != null) {
                missingId = R.id.trip_details_pt_item_stops_item_time
                val timeView = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (timeView != null) {
                    missingId = R.id.trip_details_pt_item_stops_item_wheelchair_icon
                    val wheelchairIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (wheelchairIcon != null) {
                        val binding = TripDetailsPtItemStopsItemBinding(
                            view as ConstraintLayout,
                            nameView,
                            timeView,
                            wheelchairIcon
                        )
                        return StopViewHolder(binding)
                    }
                }
            }
        }
        // For example, if the time view is absent, the checks stop there and the message names
        // trip_details_pt_item_stops_item_time.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
