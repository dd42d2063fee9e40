/*
 * Shows a location's formatted title above a row of transport-mode icons, and builds an
 * accessibility description from the title followed by each mode's label. Assigning location
 * triggers refreshContent. That method fills the title and calls updateTransportModeIcons, which
 * reuses or inflates ImageViews in the container and hides any leftovers. Modes are ordered by
 * their position in TransportModeLabels.getTransportModes().
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.binding.LinearTextBinding
import app.functional.setVisibleOrGone
import app.newtrip.injection.LocationFormatter
import app.transport.TransportModeLabels

class LocationDetailView : LinearLayout {

    // Transport mode -> position in the preferred display order
    private val transportModeOrder =
        TransportModeLabels.getTransportModes().withIndex().associate { it.value to it.index }

    private val binding: LinearTextBinding

    /**
     * Every assignment redraws, including setting it to null or to the same value.
     */
    var location: OpalLocation? = null
        set(value) {
            field = value
            refreshContent()
        }

    /**
     * Modes missing from transportModeOrder compare as null and nullsLast puts them at the end, so
     * with order {1:0, 5:1} the modes [5, 9, 1] become [1, 5, 9]. A null location or null modes
     * gives an empty list.
     */
    private fun getCheckedTransportMode(): List<Int> =
        location?.let { l -> l.modes?.sortedWith(TransportModeComparator(nullsLast())) } ?: emptyList()

    /**
     * Child i is reused for the i-th mode, and children beyond the mode count are set to GONE
     * afterwards, so 4 children with 2 modes leaves children 2 and 3 hidden.
     */
    fun updateTransportModeIcons() =
        getCheckedTransportMode().forEachIndexed { i, v ->
            binding.let {
                // Existing children are made visible again because an earlier call may have hidden
                // them; new icons are only appended, so the container never shrinks here.
                val view: ImageView =
                    if (i < it.container.childCount)
                        (it.container.getChildAt(i) as ImageView)
                            .apply { this.visibility = View.VISIBLE }
                    else
                        (LayoutInflater.from(context).inflate(R.layout.layout_location_detail_mode_icon, it.container, false) as ImageView)
                            .also { view -> binding.container.addView(view) }

                // If a mode has no icon resource, its slot is hidden instead of failing the whole
                // refresh.
                try {
                    view.setImageResource(TransportModeLabels.getIconResource(v))
                } catch (e: Resources.NotFoundException) {
                    view.visibility = View.GONE
                }
            }
        }.also {
            (getCheckedTransportMode().size until binding.container.childCount)
                .forEach { i -> binding.container.getChildAt(i).visibility = View.GONE }
        }

    /**
     * This is true only when modes is non-null and has at least one entry.
     */
    private val hasTransportModes: Boolean get() = location?.modes?.isNotEmpty() == true

    /**
     * The description is the formatted location followed by ", label" for each sorted mode, e.g.
     * "Central, Train, Bus".
     */
    fun refreshContent() =
        binding.run {
            StringBuilder().run {
                location?.let { l ->
                    append(LocationFormatter.locationToSpannable(l, context))
                    titleText.text = LocationFormatter.locationToSpannable(l, context)
                    if (hasTransportModes) {
                        container.setVisibleOrGone(true)
                        updateTransportModeIcons()
                        getCheckedTransportMode()
                            .forEach {
                                append(", ")
                                append(context.getString(TransportModeLabels.getLabelResource(it)))
                            }
                    } else {
                        // Removing the views means the next refresh that has modes inflates fresh
                        // icons.
                        container.removeAllViews()
                        container.setVisibleOrGone(false)
                    }
                    // This sets this view's contentDescription from the StringBuilder's plain
                    // text, so any span styling is dropped.
                    contentDescription = toString()
                } ?: run {
                    titleText.text = context.getString(R.string.location_detail_title_text_text)
                    container.removeAllViews()
                    container.setVisibleOrGone(false)
                    contentDescription = titleText.text
                }
            }
            // Icons, container visibility and title are applied again here, so the final state
            // follows hasTransportModes whichever branch ran above.
            if (hasTransportModes) updateTransportModeIcons()
            this.container.visibility = if (hasTransportModes) View.VISIBLE else View.GONE
            this.titleText.text = location?.let { LocationFormatter.locationToSpannable(it, context) } ?: context.getString(R.string.location_detail_title_text_text)
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Here the layout is attached directly to this, so the lookups below search this rather
        // than a separate root.
        inflater.inflate(R.layout.layout_location_detail, this)
        val container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.layout_transport_modes)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.layout_transport_modes)
            )
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.location_detail_title_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.location_detail_title_text)
            )
        binding = LinearTextBinding(this, container, titleText)
        orientation = VERTICAL
    }

    /**
     * Each mode id is turned into its display-order position before the wrapped comparator
     * compares them.
     */
    private inner class TransportModeComparator(private val comparator: Comparator<Int?>) : Comparator<Int> {
        override fun compare(o1: Int, o2: Int): Int {
            return comparator.compare(transportModeOrder[o1], transportModeOrder[o2])
        }
    }
}
