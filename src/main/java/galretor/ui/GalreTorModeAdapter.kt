/*
 * Shows transport-mode choice cards in a RecyclerView and reports taps on enabled cards. Callers
 * set modeCards and onModeClick. Each holder captures onModeClick when it is created. Each bind
 * styles the card from its SupportedTransportModeCard, chooses the title and icon from the mode
 * set, and attaches a ModeCardClickListener that passes the card's modes back.
 */
package galretor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.TagCardBinding
import app.functional.getColorCompat
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalTextRes
import app.functional.setVisibleOrGone
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleMode

internal class GalreTorModeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    data class SupportedTransportModeCard(
        val modes: Set<TransportMode>,
        @StringRes val additionalText: Int? = null,
        @ColorRes val cardBackgroundColor: Int = R.color.altPrimary,
        @ColorRes val modeTextColor: Int = R.color.text_dark,
        val isEnabled: Boolean = true,
        val isNewFeature: Boolean = false,
    )

    /**
     * Assigning a new list does not notify the adapter by itself, so the caller must trigger a
     * refresh.
     */
    var modeCards: List<SupportedTransportModeCard> = emptyList()
    /**
     * This is read only in onCreateViewHolder, so holders created before a reassignment keep
     * calling the previous callback.
     */
    var onModeClick: (Set<TransportMode>) -> Unit = NoOpModeClickListener

    private object NoOpModeClickListener : (Set<TransportMode>) -> Unit {
        override fun invoke(modes: Set<TransportMode>) {
            // No-op
        }
    }

    override fun getItemCount(): Int {
        return modeCards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ModeViewHolder, which is why this cast holds.
        val viewHolder = holder as ModeViewHolder
        val card = modeCards[position]

        with(viewHolder.binding) {
            cardView.setCardBackgroundColor(cardView.context.getColorCompat(card.cardBackgroundColor))

            // Holders are recycled, so an enabled card must restore the elevation captured at
            // creation; otherwise it could stay flat after showing a disabled card.
            if (!card.isEnabled) {
                cardView.cardElevation = 0f
            } else {
                cardView.cardElevation = viewHolder.defaultCardElevation
            }

            titleText.apply {
                setOptionalTextRes(
                    when {
                        card.modes.isMetroAndTrain() -> R.string.heading_metro_and_train
                        card.modes.isSingleMode() -> card.modes.first().descriptionResId
                        card.modes.isEmpty() -> R.string.contactless_label_all
                        else -> throw IllegalArgumentException("Mode combination is not handled")
                    }
                )
                setTextColor(context.getColorCompat(card.modeTextColor))
            }

            // The same mode cases as the title apply here and throw on the same combinations.
            iconImage.setImageResourceOrHide(
                when {
                    card.modes.isMetroAndTrain() -> R.drawable.ic_metro_and_train_small
                    card.modes.isSingleMode() -> card.modes.first().smallIconResId
                    card.modes.isEmpty() -> R.drawable.ic_travel_zones_small
                    else -> throw IllegalArgumentException("Mode combination is not handled")
                }
            )

            labelText.setOptionalTextRes(card.additionalText)

            tagView.setVisibleOrGone(card.isNewFeature)

            // Clearing the listener on disabled cards stops a recycled view from keeping the
            // previous card's click handler.
            if (card.isEnabled) {
                root.setOnSafeClickListener(ModeCardClickListener(viewHolder, card))
            } else {
                root.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TagCardBinding.inflate(LayoutInflater.from(parent.context))
        return ModeViewHolder(binding, onModeClick)
    }

    class ModeViewHolder(
        val binding: TagCardBinding,
        val onElementClick: (Set<TransportMode>) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once from the freshly inflated layout, before any bind can set the elevation to
         * zero.
         */
        val defaultCardElevation: Float = binding.cardView.cardElevation
    }
}
