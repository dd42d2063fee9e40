/*
 * Binds each ModeCard to a TagCardBinding. The title and icon are chosen from the card's mode set:
 * the metro-and-train pair, a single mode, or an empty set standing for all modes. The label and
 * tag are cleared, and a tap passes the card's set to onModeClick. The adapter reads modeCards
 * directly, so the list and the notify calls must stay in step.
 */
package au.com.calvelix.travel.application.presentation.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TagCardBinding
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalTextRes
import app.functional.setVisibleOrGone
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleMode

/**
 * Grid of transport mode cards (new trip chooser, notification mode choice). A tap hands the
 * card's mode set to [onModeClick].
 */
class SupportedTransportModesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One card: a single mode, or metro and train together; [isExpanded] marks the open card. */
    data class ModeCard(
        val modes: Set<TransportMode>,
        val isExpanded: Boolean = false,
    )

    /**
     * The setter is not overridden, so assigning a new list does not notify the adapter; the
     * caller has to call a notify method after setting it.
     */
    var modeCards: List<ModeCard> = emptyList()

    /**
     * Read when a card is tapped, not when it is bound, so replacing it also applies to cards
     * already on screen.
     */
    var onModeClick: (Set<TransportMode>) -> Unit = {}

    override fun getItemCount(): Int = modeCards.size

    /**
     * Inflated without a parent, so the layout params of the card's root are not resolved against
     * the grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ModeViewHolder(TagCardBinding.inflate(LayoutInflater.from(parent.context)))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ModeViewHolder).binding
        val card = modeCards[position]
        // The metro-and-train check comes before the single-mode check, and a set that matches
        // none of the three cases throws while binding, not when the list is set.
        binding.titleText.setOptionalTextRes(
            when {
                card.modes.isMetroAndTrain() -> R.string.heading_metro_and_train
                card.modes.isSingleMode() -> card.modes.first().descriptionResId
                // For example, a card with modes = emptySet() shows the contactless "all" label
                // and the travel zones icon.
                card.modes.isEmpty() -> R.string.contactless_label_all
                else -> throw IllegalArgumentException("Mode combination is not handled")
            }
        )
        binding.iconImage.setImageResourceOrHide(
            when {
                card.modes.isMetroAndTrain() -> R.drawable.ic_metro_and_train_small
                card.modes.isSingleMode() -> card.modes.first().smallIconResId
                card.modes.isEmpty() -> R.drawable.ic_travel_zones_small
                else -> throw IllegalArgumentException("Mode combination is not handled")
            }
        )
        // Cleared and hidden on every bind, so these cards show only a title and an icon.
        binding.labelText.setOptionalTextRes(null)
        binding.tagView.setVisibleOrGone(false)
        // The listener is replaced on every bind, so a recycled holder reports the modes of the
        // card it now shows.
        binding.root.setOnSafeClickListener { onModeClick(card.modes) }
    }

    class ModeViewHolder(val binding: TagCardBinding) : RecyclerView.ViewHolder(binding.root)
}
