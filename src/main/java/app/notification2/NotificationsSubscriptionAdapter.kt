/*
 * Adapts a list of notification rows into two kinds of cards in a RecyclerView: suggested trips
 * and existing subscriptions. getItemViewType maps each item's subtype to an enum ordinal,
 * onCreateViewHolder turns that ordinal back into the matching binding and holder, and
 * onBindViewHolder casts the item at the position to the subtype that holder expects. On each
 * bind, switch listeners are removed before the checked state is restored and attached again
 * afterwards. User actions leave through the four constructor lambdas, and toggles also write the
 * new state back into the item itself.
 */
package app.notification2

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardFormBinding
import app.binding.SwitchCardBinding
import app.functional.setAccessibilityLabel
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

/**
 * The edit callback gets the item's details and an adapter position; the toggle callback gets the
 * details and the new checked state.
 */
class NotificationsSubscriptionAdapter(
    private val onSubscriptionAddReturnNotificationClick: (NotificationSubscriptionDetails) -> Unit,
    private val onSubscriptionDeleteClick: (NotificationSubscriptionDetails) -> Unit,
    private val onSubscriptionEditClick: ((NotificationSubscriptionDetails, Int) -> Unit),
    private val onSubscriptionToggle: ((NotificationSubscriptionDetails, Boolean) -> Unit),

    ) :
    ListAdapter<NotificationAdapterData, RecyclerView.ViewHolder>(ViewHolder.DiffCallback) {

    /**
     * Set when the adapter attaches to a list; null until then.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Ordinals serve as the RecyclerView view-type integers, and onCreateViewHolder reads them
     * back through entries, so both directions stay in step if the entries are reordered.
     */
    enum class NotificationViewType {
        SUGGESTED_TRIP,
        SUBSCRIPTION
    }

    // Get list item view type
    @Override
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so every new subtype of NotificationAdapterData needs a
        // branch here.
        return when (currentList[position]) {
            is NotificationAdapterData.NotificationSuggestionAdapterData -> NotificationViewType.SUGGESTED_TRIP.ordinal
            is NotificationAdapterData.NotificationTripAdapterData -> NotificationViewType.SUBSCRIPTION.ordinal
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType only ever comes from getItemViewType, so the index is always a valid ordinal.
        return when (NotificationViewType.entries[viewType]) {
            NotificationViewType.SUGGESTED_TRIP -> {
                ViewHolder.SuggestedTripViewHolder(CardFormBinding.inflate(inflater, parent))
            }

            NotificationViewType.SUBSCRIPTION -> {
                // Resources are passed in so the holder can look up the on and off strings for its
                // accessibility label.
                ViewHolder.SubscriptionViewHolder(SwitchCardBinding.inflate(inflater, parent), parent.context.resources)
            }
        }
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.SubscriptionViewHolder -> {
                // The cast holds because this holder was created for the view type that
                // getItemViewType reported for the item at this position.
                val item = currentList[position] as NotificationAdapterData.NotificationTripAdapterData

                val switch = holder.switch

                // A recycled holder still carries the previous item's listener, so setting
                // isChecked below would otherwise fire onSubscriptionToggle for the wrong item.
                switch.setOnCheckedChangeListener(null)

                holder.modeIcon.setImageResourceOrHide(item.modeResId)
                holder.origin.text = item.origin
                holder.destination.text = item.destination
                holder.travellingDays.text = item.travellingDays
                holder.departingTimes.text = item.departingTimes
                holder.cardView.contentDescription = item.contentDesc

                // The menu content is replaced on every bind. The edit lambda passes the position
                // captured at bind time, whereas the suggested-trip edit button reads
                // bindingAdapterPosition when clicked.
                holder.composeViewForDropdownMenu.setContent {
                    // Edit is hidden for the listed bus and coach modes. For example, BUS hides
                    // Edit, and any mode outside the list shows it.
                    DropDownNotificationMenu(
                        showEditNotificationTapped = item.subscriptionDetails.transportMode !in listOf(
                            TransportMode.COACH_PRIVATE,
                            TransportMode.BUS,
                            TransportMode.BUS_SCHOOL,
                            TransportMode.BUS_TEMPORARY,
                            TransportMode.COACH,
                            TransportMode.COACH_TEMPORARY,
                        ),
                        onEditTapped = { onSubscriptionEditClick(item.subscriptionDetails, position) },
                        onAddReturnNotificationTapped = { onSubscriptionAddReturnNotificationClick(item.subscriptionDetails) },
                        onDeleteTapped = { onSubscriptionDeleteClick(item.subscriptionDetails) }
                    )
                }

                // add shadow view to the card if item is disabled
                if (item.disableItem)
                    holder.disableOverlay.visibility = View.VISIBLE
                else
                    holder.disableOverlay.visibility = View.GONE

                // The checked state is restored while no listener is attached; a disabled item
                // keeps its state but cannot be toggled.
                switch.isChecked = item.isActive
                switch.isEnabled = !item.disableItem
                holder.updateAccessibility(!item.disableItem, item.isActive)

                // The toggle updates the item in place, refreshes the on or off label, and then
                // reports the new state.
                switch.setOnCheckedChangeListener { _, isChecked ->
                    item.isActive = isChecked
                    holder.updateAccessibility(!item.disableItem, item.isActive)
                    onSubscriptionToggle(item.subscriptionDetails, item.isActive)
                }

            }

            is ViewHolder.SuggestedTripViewHolder -> {
                val item = currentList[position] as NotificationAdapterData.NotificationSuggestionAdapterData

                val switch = holder.switch
                holder.modeIcon.setImageResourceOrHide(item.modeResId)
                holder.origin.text = item.origin
                holder.destination.text = item.destination
                holder.travellingDays.text = item.travellingDays
                holder.departingTimes.text = item.departingTimes
                holder.cardView.contentDescription = item.contentDesc

                // The listener is cleared before isChecked is restored for the same reason as in
                // the subscription branch.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = item.isSelected

                // Edit is enabled only while the suggestion is selected.
                holder.edit.isEnabled = item.isSelected

                // Selecting a suggestion reports nothing outward; it only stores the choice in the
                // item and enables or disables Edit.
                switch.setOnCheckedChangeListener { _, isChecked ->
                    holder.edit.isEnabled = isChecked
                    item.isSelected = isChecked
                }

                holder.edit.setOnSafeClickListener {
                    // The position is read at click time. It is NO_POSITION while the holder is
                    // not bound to a current item, and the click is then ignored.
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onSubscriptionEditClick(item.subscriptionDetails, currentPosition)
                    }
                }

                // add shadow view to the card if item is disabled
                if (item.disableItem) {
                    holder.disableOverlay.visibility = View.VISIBLE
                } else {
                    holder.disableOverlay.visibility = View.GONE
                }

                // For disabled suggestions, both controls stop taking clicks and are removed from
                // accessibility, but their enabled state is left as set above.
                holder.edit.isClickable = !item.disableItem
                holder.switch.isClickable = !item.disableItem
                holder.switch.importantForAccessibility =
                    if (item.disableItem) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                holder.edit.importantForAccessibility =
                    if (item.disableItem) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
            }
        }
    }

    /**
     * Each holder caches its views from the binding once, so binds only set values.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class SuggestedTripViewHolder(binding: CardFormBinding) : ViewHolder(binding.root) {
            val cardView = binding.cardView
            val modeIcon = binding.imageView
            val origin = binding.firstTextView
            val destination = binding.secondTextView
            val travellingDays = binding.thirdTextView
            val departingTimes = binding.fourthTextView
            val switch = binding.switchMaterial
            val edit = binding.button

            /**
             * Shown over the card when the item is disabled.
             */
            val disableOverlay = binding.firstView
        }

        class SubscriptionViewHolder(binding: SwitchCardBinding, private val resources: Resources) :
            ViewHolder(binding.root) {
            val cardView = binding.card
            val modeIcon = binding.icon
            val origin = binding.title
            val destination = binding.subtitle
            val travellingDays = binding.label
            val departingTimes = binding.status
            val composeViewForDropdownMenu = binding.composeView

            val switch = binding.toggle

            val disableOverlay = binding.spacer
            /**
             * When the switch is enabled it is announced with an on or off label that matches
             * active. When it is disabled it is hidden from accessibility, and its last label is
             * left unchanged.
             */
            fun updateAccessibility(enabled: Boolean, active: Boolean) {
                if (enabled) {
                    switch.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    switch.setAccessibilityLabel(
                        if (active) resources.getString(R.string.on)
                        else resources.getString(R.string.off)
                    )
                } else {
                    switch.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
        }

        /**
         * Both checks use equals, so an item whose fields change counts as a different item rather
         * than as an updated one.
         */
        object DiffCallback : DiffUtil.ItemCallback<NotificationAdapterData>() {
            override fun areContentsTheSame(
                oldItem: NotificationAdapterData,
                newItem: NotificationAdapterData,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: NotificationAdapterData,
                newItem: NotificationAdapterData,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
