/*
 * Holds the views of one trip leg row, each read once from a TripCardBinding, plus a callback for
 * the zero-emissions info tap. Click actions in this package keep a reference to the holder and
 * reach its context, inflater and callback through it. The inflater is created from the item
 * view's context on first request and reused after that.
 */
package app.tripdetails

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TripCardBinding
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops.PTItemStopsView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView

class TripLegViewHolder(
    binding: TripCardBinding,
    val onZeroEmissionsInfoClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val lineModeContainer: LinearLayout = binding.lineLayout
    val mot: ImageView = binding.motImageView
    val routeNumberView: RouteNumberView = binding.routeNumberView
    val fareDisplayView: FareDisplayView = binding.fareDisplayView

    val departTimeContainer: LinearLayout = binding.departTimeLayout
    val originTime: TextView = binding.originTimeTextView
    val realtimeIcon: ImageView = binding.realtimeImageView
    val realtimeDescription: TextView = binding.realtimeAccessibilityTextView
    val detailsDynamicContainer: LinearLayout = binding.detailsDynamicLayout
    val legOriginName: TextView = binding.originNameTextView
    val legDirection: TextView = binding.directionTextView
    val destinationTime: TextView = binding.destinationTimeTextView
    val legDestinationName: TextView = binding.destinationNameTextView
    val stopsContainer: PTItemStopsView = binding.stopsView
    val bookOnDemandButton: Button = binding.bookOnDemandButton
    val zeroEmissionsText: TextView = binding.zeroEmissionsTextView
    val zeroEmissionsInfo: ImageView = binding.zeroEmissionsImageLayout

    /**
     * Kotlin's default lazy is synchronized, so at most one inflater is built per holder.
     */
    private val inflater = lazy {
        LayoutInflater.from(getContext())
    }

    fun getInflater(): LayoutInflater {
        return inflater.value
    }

    /**
     * CopyTextClickHandler and LinkCopyAccessibilityDelegate use this to open links.
     */
    fun getContext(): Context {
        return itemView.context
    }
}
