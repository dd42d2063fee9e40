/*
 * Binds each entry of data.stops to an inflated stop row. Assigning data is a plain property write
 * that does not notify the RecyclerView by itself. Each bind sets the stop name and formatted end
 * time, and dims the row to half opacity when the stop is skipped or its id appears in
 * data.visitedStops. It then attaches a StopItemClickListener that holds this adapter and the
 * stop.
 */
package app.galretor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.datetime.TimeFormatter
import app.location4.Location2
import app.ui.ResourceProvider
import app.ui.realtime.RealTimeInfoFactory
import au.com.calvelix.travel.application.R

/**
 * Rows of the service details stop list: stop name and its time. Stops already passed, and
 * stops marked disabled, are dimmed; a tap passes the row's stop to onStopClick.
 */
class LocationListAdapter(
    val dateUtils: TimeFormatter,
    val realTimeInfoFactory: RealTimeInfoFactory,
    val resourcesSurface: ResourceProvider,
    val onStopClick: (Location2) -> Unit,
) : RecyclerView.Adapter<LocationListAdapter.StopViewHolder>() {

    var data: ServiceDetailsAdapterData = ServiceDetailsAdapterData()

    class StopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.service_details_stop_name)
        val time: TextView = ViewCompat.requireViewById(view, R.id.service_details_stop_time)
    }

    override fun getItemCount(): Int = data.stops.size

    /**
     * A stop with a null id falls back to its position as its item id, so the third row gets 2.
     */
    override fun getItemId(position: Int): Long = data.stops[position].id?.hashCode()?.toLong() ?: position.toLong()

    /**
     * onCreateViewHolder ignores the view type and inflates the same layout for every type.
     */
    override fun getItemViewType(position: Int): Int = data.stops[position].locationType.originOrDestinationFlag()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder =
        StopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_service_details_stop, parent, false))

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        val stop = data.stops[position]
        holder.name.text = stop.name
        // A stop without effectiveEnd gets null text, which leaves the time field empty.
        holder.time.text = stop.timing.effectiveEnd?.let { dateUtils.formatTime(it, false) }
        // Stops match by id with ==, so a null-id stop counts as visited when any visited stop
        // also has a null id.
        holder.itemView.alpha = if (stop.isSkipped || data.visitedStops.any { it.id == stop.id }) 0.5f else 1f
        holder.itemView.setOnClickListener(StopItemClickListener(this, stop))
    }
}
