/*
 * Shows bus routes in a RecyclerView as info cards. Each row shows the route number on a badge
 * tinted with the route's colour, plus the route name. Tapping a row passes that route to
 * onItemClicked. BusRouteDiffCallback lets ListAdapter match rows across submitted lists by
 * routeId and rebind them when any field differs.
 */
package app.ui.busresults

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import app.binding.InfoCardBinding2 as InfoCardBinding
import app.format.spaceBetweenChars
import app.functional.setOnSafeClickListener
import app.util.parseColorOrNull

// Adapter for List<BusRoute>
class BusRouteAdapter(val onItemClicked: (BusRoute) -> Unit): ListAdapter<BusRoute, RecyclerView.ViewHolder>(BusRouteDiffCallback) {
    /**
     * Caches the two text views from the binding so binding a row needs no lookups.
     */
    class BusRouteViewHolder(binding: InfoCardBinding) : RecyclerView.ViewHolder(binding.root) {
        // retrieve nested page widgets
        val routeNumberView: TextView = binding.primaryText
        val routeNameView: TextView = binding.secondaryText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the root page
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.component_list_info, parent, false)
        val binding = InfoCardBinding.bind(layout)

        // create view holder
        return BusRouteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // set properties of nested page widgets
        val viewHolder = holder as BusRouteViewHolder
        val current = getItem(position)

        viewHolder.routeNumberView.text = current.routeNumber

        // mutate() gives this row its own drawable state, so tinting one badge does not recolour
        // badges in other rows that share the background.
        with(viewHolder.routeNumberView.background.mutate() as GradientDrawable) {
            // When parseColorOrNull yields null for the route's colour string, the
            // default_route_colour resource is used instead.
            setColor(current.colour.parseColorOrNull() ?: ContextCompat.getColor(viewHolder.itemView.context, R.color.default_route_colour))
        }

        viewHolder.routeNameView.text = current.routeName

        // set click listener on root page
        viewHolder.itemView.setOnSafeClickListener { onItemClicked(current) }
        // Built from the texts just set, so it must follow them; the route number goes through
        // spaceBetweenChars before the name is added.
        viewHolder.itemView.contentDescription = "${viewHolder.routeNumberView.text.spaceBetweenChars()}, ${viewHolder.routeNameView.text}"
    }

    object BusRouteDiffCallback : DiffUtil.ItemCallback<BusRoute>() {
        override fun areItemsTheSame(oldItem: BusRoute, newItem: BusRoute): Boolean {
            // Row identity is routeId alone, so a route whose other fields change is animated as
            // an update, not a remove-and-insert.
            return oldItem.routeId == newItem.routeId
        }

        override fun areContentsTheSame(oldItem: BusRoute, newItem: BusRoute): Boolean {
            // Relies on BusRoute's equals; any differing field triggers a rebind.
            return oldItem == newItem
        }
    }
}
