/*
 * Shows smart notification items in a RecyclerView as two kinds of card: suggested trips with a
 * selection switch and an edit button, and subscriptions with a clickable card. Each item's
 * AdapterData subtype picks a ViewType. Its ordinal goes through getItemViewType into
 * onCreateViewHolder, which uses it to choose the binding to inflate. onBindViewHolder then fills
 * the matching holder and gives it callbacks that write selection changes back into items and
 * report clicks to itemClickListener with the item's suggestion object and position. The items
 * list is shared state: callers fill it, and switch toggles replace entries in it.
 */
package app.suggestion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardFormBinding
import app.binding.SwitchCardBinding
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.suggestion.ui.SmartNotificationAdapter.SmartNotificationViewHolder.SubscriptionViewHolder
import app.suggestion.ui.SmartNotificationAdapter.SmartNotificationViewHolder.SuggestedTripViewHolder
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Adapter for [RecyclerView] to return the [SmartNotificationViewHolder]
 * for the different [AdapterData] types.
 */
class SmartNotificationAdapter(
    val itemClickListener: ((SmartNotification, Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List containing [AdapterData] to be shown in the [RecyclerView]
     */
    var items: MutableList<AdapterData> = mutableListOf()

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else branch, so every AdapterData subtype must be listed here to compile.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        val type = when (item) {
            is AdapterData.SuggestedTripAdapterData -> ViewType.SUGGESTED_TRIP
            is AdapterData.SubscriptionAdapterData  -> ViewType.SUBSCRIPTION
        }

        // The ordinal is the view type. For example, a SubscriptionAdapterData gives SUBSCRIPTION,
        // ordinal 1, which onCreateViewHolder turns back into SUBSCRIPTION with
        // ViewType.entries[1].
        return type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing entries reverses getItemViewType, so the order of ViewType constants must stay
        // in step with both methods.
        return when (ViewType.entries[viewType]) {
            ViewType.SUGGESTED_TRIP -> CardFormBinding.inflate(LayoutInflater.from(parent.context), parent)
                .let { SuggestedTripViewHolder(it) }
            ViewType.SUBSCRIPTION -> SwitchCardBinding.inflate(LayoutInflater.from(parent.context), parent)
                .let { SubscriptionViewHolder(it) }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder kind was chosen from this same item's view type, so the cast on the next line
        // matches the holder.
        if (holder is SuggestedTripViewHolder) {
            val item = items[position] as AdapterData.SuggestedTripAdapterData

            // Replaces the entry at the bound position with a copy carrying the new selection. The
            // adapter is not notified, since the switch already shows the state, and the next bind
            // reads isSelected from this copy.
            val checkedCallback: (Boolean) -> Unit = { isChecked ->
                items[position] = item.copy(isSelected = isChecked)
            }
            // Reports the item's suggestion object and bound position, and does nothing when no
            // listener is set. The explicit Unit ends the lambda with Unit rather than the Unit?
            // of the safe call.
            val editClickCallback: () -> Unit = {
                itemClickListener?.invoke(item.suggestionObject, position)
                Unit
            }

            holder.bind(
                item,
                checkedCallback,
                editClickCallback
            )
        } else if (holder is SubscriptionViewHolder) {
            // Subscriptions have no selection state, so only the click callback is built.
            val item = items[position] as AdapterData.SubscriptionAdapterData

            val editClickCallback: () -> Unit = {
                itemClickListener?.invoke(item.suggestionObject, position)
                Unit
            }

            holder.bind(
                item,
                editClickCallback
            )
        }
    }

    /**
     * Used to determine which viewType this object represents
     */
    enum class ViewType {
        /**
         * The declaration order fixes the ordinals used as view types.
         */
        SUGGESTED_TRIP,
        SUBSCRIPTION
    }

    /**
     * Sealed base that limits the adapter's holders to the two nested kinds below.
     */
    sealed class SmartNotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * View holder used when the item is a subscription
         */
        class SubscriptionViewHolder(
            binding: SwitchCardBinding,
            val cardView: CardView = binding.card,
            val modeIcon: ImageView = binding.icon,
            val origin: TextView = binding.title,
            val destination: TextView = binding.subtitle,
            val travellingDays: TextView = binding.label,
            val departingTimes: TextView = binding.status,
            composeViewForDropdownMenu: ComposeView = binding.composeView
        ) : SmartNotificationViewHolder(binding.root) {

            /**
             * Fills every text and the icon from the item. It then replaces the card's click
             * listener, so a recycled card reports the newly bound item.
             */
            fun bind(
                item: AdapterData.SubscriptionAdapterData,
                onEditClick: () -> Unit
            ) {
                modeIcon.setImageResourceOrHide(item.modeResId)
                origin.text = item.origin
                destination.text = item.destination
                travellingDays.text = item.travellingDays
                departingTimes.text = item.departingTimes
                cardView.contentDescription = item.contentDesc
                cardView.setOnClickListener {
                    onEditClick()
                }
            }
        }

        /**
         * View holder used when the item is a suggested trip.
         */
        data class SuggestedTripViewHolder(
            val binding: CardFormBinding,
            val cardView: CardView = binding.cardView,
            val modeIcon: ImageView = binding.imageView,
            val origin: TextView = binding.firstTextView,
            val destination: TextView = binding.secondTextView,
            val travellingDays: TextView = binding.thirdTextView,
            val departingTimes: TextView = binding.fourthTextView,
            val switch: SwitchMaterial = binding.switchMaterial,
            val edit: Button = binding.button
        ) : SmartNotificationViewHolder(binding.root) {

            /**
             * Binds the same fields as the subscription holder, plus the switch and edit button,
             * whose enabled state follows isSelected.
             */
            fun bind(
                item: AdapterData.SuggestedTripAdapterData,
                isCheckedCallback: (Boolean) -> Unit,
                onEditClick: () -> Unit
            ) {
                modeIcon.setImageResourceOrHide(item.modeResId)
                origin.text = item.origin
                destination.text = item.destination
                travellingDays.text = item.travellingDays
                departingTimes.text = item.departingTimes
                cardView.contentDescription = item.contentDesc

                // Detach the listener of a previously bound item so it is not triggered by the new state
                switch.setOnCheckedChangeListener(null)
                // This is set while no listener is attached, so restoring the stored state does
                // not call isCheckedCallback and rewrite items.
                switch.isChecked = item.isSelected
                // Mirrors what CheckedChangeListener would set, because setting the switch above
                // did not run it.
                edit.isEnabled = item.isSelected
                // From here on, a user toggle enables or disables edit and stores the selection
                // through this item's callback.
                switch.setOnCheckedChangeListener(CheckedChangeListener(this, isCheckedCallback))
                // For suggested trips, the edit button, not the card, triggers the click report.
                edit.setOnSafeClickListener {
                    onEditClick()
                }
            }
        }
    }
}
