/*
 * Lists bus stops as titled cards. Each card shows an accent strip coloured from the stop's colour
 * resource, the stop's disassembled name as the title, and a body line formatted from suburb and
 * id. Rows are clickable only when the adapter is given an onItemClicked callback. The
 * accessibility description is built from both displayed texts. BusStopDiffCallback lets
 * ListAdapter match stops across submitted lists by id and rebind them when equals differs.
 */
package app.ui.busresults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import app.binding.TitledCardBinding
import app.format.spaceBeforeDigits
import app.functional.setOnSafeClickListener
import app.ui.ResourceProvider

// Adapter for List<BusStop>
class BusStopAdapter(
    val resourcesSurface: ResourceProvider,
    val onItemClicked: ((BusStop) -> Unit)?
) : ListAdapter<BusStop, RecyclerView.ViewHolder>(BusStopDiffCallback) {
    /**
     * Keeps the binding itself, since the root view is needed for the click listener and content
     * description.
     */
    class BusStopViewHolder(val binding: TitledCardBinding) : RecyclerView.ViewHolder(binding.root) {
        // retrieve nested page widgets
        val routeAccentView: View = binding.dividerView
        val primaryTextView: TextView = binding.titleText
        val secondaryTextView: TextView = binding.bodyText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the root page
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_list_titled, parent, false)
        val binding = TitledCardBinding.bind(layout)

        // create view holder
        return BusStopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // retrieve view and define binding
        val viewHolder = holder as BusStopViewHolder
        val current = getItem(position)

        // set properties for accent
        viewHolder.routeAccentView.setBackgroundResource(current.colourRes)

        // set properties of nested page widgets
        viewHolder.primaryTextView.text = current.disassembledName
        // The format string receives suburb first, then id.
        viewHolder.secondaryTextView.text = resourcesSurface.getString(
            R.string.busTravel_location_area_id_format, current.suburb, current.id
        )

        // for clickable items
        onItemClicked?.also { routeFunction ->
            viewHolder.binding.root.setOnSafeClickListener {
                // Passes the stop captured at bind time, not one looked up again at click time.
                routeFunction(current)
            }
        }

        // description for accessibility
        viewHolder.binding.root.contentDescription =
            "${viewHolder.primaryTextView.text.spaceBeforeDigits()}, " +
                    viewHolder.secondaryTextView.text.spaceBeforeDigits()
    }

    object BusStopDiffCallback : DiffUtil.ItemCallback<BusStop>() {
        /**
         * Row identity is the stop id alone.
         */
        override fun areItemsTheSame(
            oldItem: BusStop,
            newItem: BusStop
        ) = oldItem.id == newItem.id

        /**
         * Relies on BusStop's equals; any changed field causes a rebind.
         */
        override fun areContentsTheSame(
            oldItem: BusStop,
            newItem: BusStop
        ) = oldItem == newItem
    }
}
