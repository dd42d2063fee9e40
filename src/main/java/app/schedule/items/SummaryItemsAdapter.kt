/*
 * Keeps the whole item list and rebinds every row whenever the list is replaced. The item's layout
 * resource id serves as the view type. onBindViewHolder picks the binding by the item's ListItem
 * subtype and writes through the holder's helpers, which skip any view the layout lacks. Recycled
 * holders keep their views, so every visibility, listener and stops state is set again on each
 * bind.
 */
package app.schedule.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.registration2.AccessibleText
import app.tripdetails.OpenOccupancyStatusAction
import app.tripdetails.OpenServiceInfoAction
import app.tripdetails.OpenTravelInCarsAction
import app.tripplanner.stops.StopListState
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops.PTItemStopsView

/**
 * The rows of the trip summary sheet. Each item is drawn with the layout it names (its
 * layoutResId); the texts it carries go into the views of that layout.
 */
class SummaryItemsAdapter : RecyclerView.Adapter<SummaryItemsAdapter.ItemViewHolder>() {

    /**
     * There is no diffing, so assigning a list equal to the current one still redraws all rows.
     */
    var items: List<ListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Run when a leg's zero-emissions (CO2) information is tapped. */
    var onZeroEmissionsInfoClicked: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * Because the view type is a layout id, onCreateViewHolder inflates viewType directly, and
     * items with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = items[position].layoutResId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.ArriveDestinationItem -> {
                holder.text(R.id.trip_details_title, item.arriveTime)
                holder.text(R.id.trip_details_message, item.name)
            }
            is ListItem.OtherItem -> {
                holder.text(R.id.trip_details_label, item.description)
                // Visibility is set on every bind so a recycled row can't keep another item's
                // icon; with no icon the old image stays but the view is gone.
                holder.itemView.findViewById<ImageView>(R.id.trip_details_icon)?.let { icon ->
                    item.iconResId?.let { icon.setImageResource(it) }
                    icon.visibility = if (item.iconResId != null) View.VISIBLE else View.GONE
                }
            }
            is ListItem.PTItem -> {
                holder.text(R.id.origin_name, item.originName)
                holder.text(R.id.departure_time, item.departTime)
                holder.text(R.id.trip_details_status_label_2, item.arrivalDesc)
                holder.text(R.id.trip_details_destination_name_2, item.destinationName)
                holder.text(R.id.arrival_time, item.arriveTime)
                // The leg's mode, its line (drawn only for a leg with a route) and its fare.
                holder.itemView.findViewById<ImageView>(R.id.mode_icon)?.apply {
                    // With no mode, or a mode whose small icon is -1, the resource passed is 0
                    // instead.
                    setImageResource(item.transportMode?.smallIconResId?.takeIf { it != -1 } ?: 0)
                    contentDescription = item.transportMode?.let { context.getString(it.accessibilityResId) }
                }
                holder.itemView.findViewById<RouteNumberView>(R.id.route_number)?.apply {
                    // Set on each bind so a recycled leg without a route doesn't keep the previous
                    // leg's route number.
                    visibility = if (item.legRoute != null) View.VISIBLE else View.GONE
                    item.legRoute?.let { showRoute(item.transportMode, it) }
                    contentDescription = item.lineSymbolContentDescription
                }
                holder.itemView.findViewById<FareDisplayView>(R.id.fare_display)?.showFare(item.fare)
                // Comparing with true treats a null flag the same as false.
                val zeroEmissions = if (item.zeroEmissions == true) View.VISIBLE else View.GONE
                holder.itemView.findViewById<View>(R.id.zero_emissions_label)?.visibility = zeroEmissions
                holder.itemView.findViewById<View>(R.id.trip_details_zero_emissions_info_2)?.apply {
                    visibility = zeroEmissions
                    // The callback is read when tapped, so one set after binding still applies;
                    // with it null the tap does nothing.
                    setOnClickListener { onZeroEmissionsInfoClicked?.invoke() }
                }
                // Only the stops between the first and the last are listed; a leg with none between has no stops toggle.
                val stops = item.stopsSequence?.drop(1)?.dropLast(1).orEmpty()
                holder.itemView.findViewById<PTItemStopsView>(R.id.trip_details_stops_view_2)?.apply {
                    // For example, a sequence A, B, C, D lists B and C, while A, B or a null
                    // sequence gives an empty list and hides the view.
                    visibility = if (stops.isEmpty()) View.GONE else View.VISIBLE
                    setStops(stops)
                    // Each bind resets the list to collapsed so a recycled view doesn't show
                    // another leg's stops expanded.
                    presenter.expansionState = StopListState.COLLAPSED
                    setVisibilityButtonTextRes(StopListState.COLLAPSED.buttonTextRes)
                    hideStopsList()
                }
                // The leg's service information, occupancy and cars rows open their screens.
                val rows = holder.itemView.findViewById<LinearLayout>(R.id.info_layout)!!.apply { removeAllViews() }
                // The rows were cleared just above, so a recycled holder does not pile up rows;
                // they are added as service infos, then occupancy, then travel in cars.
                item.infos.forEach { info -> holder.row(rows, info.text).setOnClickListener(OpenServiceInfoAction(holder, info)) }
                item.presentationOccupancyStatus?.let { level ->
                    val row = holder.row(rows, holder.itemView.context.getString(level.descriptionResId))
                    // Rows are new on each bind, so a non-clickable level simply has no listener.
                    if (level.isClickable) row.setOnClickListener(OpenOccupancyStatusAction(row))
                }
                item.travelInCars?.let { cars ->
                    val row = holder.row(rows, holder.itemView.context.getString(R.string.travellingincars_confirmationLabel_journey_fmt_string, cars.from, cars.to))
                    row.setOnClickListener(OpenTravelInCarsAction(row, cars))
                }
            }
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** Adds a label row to [rows] and hands back its text. */
        fun row(rows: ViewGroup, value: CharSequence): TextView {
            // Inflated against rows without attaching, so it gets rows' layout params, then added
            // explicitly.
            val row = LayoutInflater.from(itemView.context).inflate(R.layout.layout_trip_details_label, rows, false)
            rows.addView(row)
            // The row layout must contain trip_details_label, or the !! throws.
            return row.findViewById<TextView>(R.id.trip_details_label)!!.apply { text = value }
        }

        /**
         * A null value clears the text; a view missing from the layout is skipped.
         */
        fun text(id: Int, value: String?) {
            itemView.findViewById<TextView>(id)?.text = value
        }

        /**
         * Sets the shown text and the spoken description together, so the two can differ.
         */
        fun text(id: Int, value: AccessibleText) {
            itemView.findViewById<TextView>(id)?.apply {
                text = value.displayText
                contentDescription = value.contentDescription
            }
        }
    }
}
