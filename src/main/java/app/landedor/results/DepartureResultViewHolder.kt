/*
 * Caches the views of one departure result card from its generated binding, so an adapter can fill
 * each row without looking views up again. All lookups run once, in the constructor, and
 * binding.root becomes the item view that RecyclerView recycles. The fields are read-only
 * references, but the views stay mutable and keep whatever state the last bind gave them.
 */
package app.landedor.results

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DepartureResultItemBinding
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import android.view.View

/**
 * Internal, so only code in the same module can create this holder or read its views.
 */
internal class DepartureResultViewHolder(binding: DepartureResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The card view and its inner container are kept as separate references, so each can be
     * changed on its own.
     */
    val cardView: CardView = binding.galreTorResultItemCardView
    val container: ConstraintLayout = binding.galreTorResultItemContainer
    val departDivider: View = binding.galreTorResultItemDepartingDivider
    val routeAccent: View = binding.galreTorRouteAccent
    val routeNumber: RouteNumberView = binding.galreTorItemRouteNumber
    val countdownContainer: ConstraintLayout = binding.galreTorDepartTimeContainer
    val countdownLabel: TextView = binding.galreTorResultItemDepartTimeCountdownLabel
    val countdownLabelInfo: TextView = binding.galreTorResultItemDepartTimeCountdownLabelInfo
    val platform: TextView = binding.galreTorResultItemPlatform
    val departureTime: TextView = binding.galreTorResultItemDepartureTime
    val arrivalTime: TextView = binding.galreTorResultItemArrivalTime
    val duration: TextView = binding.galreTorResultItemDuration
    val durationLine: ImageView = binding.galreTorResultItemDashedLine
    val realtimeStatusInfo: TextView = binding.galreTorResultItemRealtimeStatusInfo
    val accessibilityIcon: ImageView = binding.galreTorResultItemAccessibilityIcon
    val extraLabel: TextView = binding.galreTorResultItemExtraLabel
    val chevron: ImageView = binding.galreTorResultItemChevron
    val alertIcon: ImageView = binding.galreTorResultItemAlertIcon
    val carsLabel: RoundedCornersView = binding.galreTorResultItemCarLabel
}
