/*
 * Shows a list of GalreTorStop values as cards, each with the stop's formatted name and a row of
 * transport-mode icons. onCreateViewHolder builds each card's binding by hand, and
 * onBindViewHolder fills in the name, the icons, a spoken description and an optional click
 * handler. bindTransportModes reuses icon views left by earlier bindings, because RecyclerView
 * hands recycled holders back to the adapter.
 */
package ui.stopsearch

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.binding.CardLayoutBinding
import app.functional.setOnSafeClickListener
import app.functional.setVisibleOrGone
import app.newtrip.injection.LocationFormatter
import app.ui.ResourceProvider

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode

class StopListAdapter(
    private val context: Context,
    private val resourcesSurface: ResourceProvider,
    private val onStopClick: ((GalreTorStop) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time by getItemCount and onBindViewHolder. Assigning a new list does not by
     * itself tell the RecyclerView to redraw.
     */
    var stops: List<GalreTorStop> = emptyList()

    override fun getItemCount(): Int = stops.size

    /**
     * The three children are looked up in order: card, text, then modes row. missingId always
     * holds the id being looked up, so the exception names the first view not found. For example,
     * if the card is found but the text is not, the message names stop_search_text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.card_layout, parent, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.stop_search_card_view
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.stop_search_card_view)
        if (cardView != null) {
            missingId = R.id.stop_search_text
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.stop_search_text)
            if (textView != null) {
                missingId = R.id.stop_search_transport_modes
                val modesLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.stop_search_transport_modes)
                if (modesLayout != null) {
                    // The root of card_layout is cast to ConstraintLayout, so a different root
                    // type throws ClassCastException here.
                    val binding = CardLayoutBinding(view as ConstraintLayout, cardView, textView, modesLayout)
                    return StopViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a StopViewHolder, which makes this cast hold.
        holder as StopViewHolder
        val stop = stops[position]

        // The description starts with the stop's name text and gains ", " plus a mode label for
        // each mode. A stop with two modes reads "Name, ModeA, ModeB".
        val accessibility = StringBuilder(LocationFormatter.stopToSpannable(stop, context))
        holder.stopNameText.text = LocationFormatter.stopToSpannable(stop, context)

        if (stop.transportModes.isNotEmpty()) {
            setVisibleOrGone(holder.transportModesLayout, true)
            bindTransportModes(stop.transportModes, holder)
            stop.transportModes.forEach {
                accessibility.append(", ").append(context.getString(it.accessibilityResId))
            }
        } else {
            // Clearing the row matters for recycled holders, which could otherwise still show
            // icons from a previous stop.
            holder.transportModesLayout.removeAllViews()
            setVisibleOrGone(holder.transportModesLayout, false)
        }

        // The card's description reads the stop name followed by its transport modes
        holder.cardView.contentDescription = accessibility.toString()

        with(holder) {
            if (stop.transportModes.isNotEmpty()) {
                bindTransportModes(stop.transportModes, holder)
            }
            transportModesLayout.setVisibility(if (stop.transportModes.isNotEmpty()) View.VISIBLE else View.GONE)
            stopNameText.setText(LocationFormatter.stopToSpannable(stop, context))
            // The lambda captures this position's stop. When onStopClick is null, no listener is
            // set here.
            onStopClick?.let { clickHandler ->
                setOnSafeClickListener(cardView) { clickHandler(stop) }
            }
        }
    }

    /**
     * Icons are matched to child views by index, in the set's iteration order. Existing ImageViews
     * are reused and made visible, and new ones are inflated only when there are more modes than
     * children.
     */
    private fun bindTransportModes(modes: Set<TransportMode>, holder: StopViewHolder) {
        val layout = holder.transportModesLayout

        modes.forEachIndexed { i, mode ->
            val imageView = if (i < layout.childCount) {
                (layout.getChildAt(i) as ImageView).apply { visibility = View.VISIBLE }
            } else {
                (LayoutInflater.from(context).inflate(R.layout.transport_mode_icon, layout, false) as ImageView).also {
                    layout.addView(it)
                }
            }

            // An icon whose resource cannot be found is hidden with GONE instead of stopping the
            // whole bind.
            try {
                imageView.setImageResource(mode.standardIconResId)
            } catch (e: Resources.NotFoundException) {
                imageView.visibility = View.GONE
            }
        }

        // Extra children are set to INVISIBLE, so they still take space. For example, a row
        // holding 3 icons, rebound for a stop with 1 mode, reuses child 0 and hides children 1 and
        // 2.
        if (modes.size < layout.childCount) {
            for (i in modes.size until layout.childCount) {
                layout.getChildAt(i).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Exposes the binding's three views that onBindViewHolder updates.
     */
    class StopViewHolder(binding: CardLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val stopNameText: TextView = binding.stopSearchText
        val transportModesLayout: LinearLayout = binding.stopSearchTransportModes
        val cardView: CardView = binding.stopSearchCardView
    }

}
