/*
 * Feeds a RecyclerView with three kinds of rows built from a list of CpcTransactionsHistoryData:
 * journey headers, complete trips and other trips. getItemViewType returns each item's type
 * number, onCreateViewHolder turns that number into the matching binding-backed holder, and
 * onBindViewHolder casts the holder by the item's subclass and copies the item's fields into its
 * views. Each item's type number and its subclass must agree, or the holder cast throws during
 * bind. Only complete trip rows get a click handler, and it passes the row's item to the overflow
 * callback given to the constructor.
 */
package cpc.transactionshistory.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.CpcTransactionsHistoryCompleteTripItemBinding
import app.binding.CpcTransactionsHistoryItemJourneyHeaderBinding
import app.binding.CpcTransactionsHistoryOtherTripItemBinding
import app.functional.getColorCompat
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData

internal class TransactionsHistoryAdapter2(private val overflowMenuAction: (item: CpcTransactionsHistoryData.CompleteTrip) -> Unit = {}) :
    RecyclerView.Adapter<ViewHolder>() {

    // The list is swapped as a whole, and nothing in this adapter calls a notify method, so
    // whoever assigns it must tell the adapter to refresh.
    var items = listOf<CpcTransactionsHistoryData>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // This value reaches onCreateViewHolder as viewType, so every item's type must be 0, 1 or
        // 2 and must match the holder its subclass is cast to below.
        return items[position].type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].let { item ->
            when (item) {
                is CpcTransactionsHistoryData.JourneyHeader -> {
                    (holder as JourneyHeaderViewHolder).apply {
                        dateView.text = item.date
                        totalFareView.text = item.totalFare
                        // The description is set on the whole row, so accessibility services read
                        // the row as one element.
                        holder.itemView.contentDescription = item.contentDesc
                    }
                }
                is CpcTransactionsHistoryData.CompleteTrip -> {
                    (holder as CompleteTripViewHolder).apply {
                        motIcon.setImageResourceOrHide(item.transportModeResId)
                        startTimeView.text = item.startTime
                        endTimeView.text = item.endTime
                        fareView.text = item.fare
                        holder.itemView.contentDescription = item.contentDesc

                        // The listener is replaced on every bind, so a recycled holder reports the
                        // item it shows now, not one it showed before.
                        overflowView.setOnSafeClickListener {
                            overflowMenuAction(item)
                        }
                    }
                }
                is CpcTransactionsHistoryData.OtherTrip -> {
                    (holder as OtherTripViewHolder).apply {
                        motIcon.setImageResourceOrHide(item.transportModeResId)
                        descriptionView.text = item.description
                        // textColor is not used as a color directly; it goes through
                        // getColorCompat with the row's context, and the result becomes the text
                        // color.
                        descriptionView.setTextColor(holder.itemView.context.getColorCompat(item.textColor))
                        fareView.text = item.fare
                        holder.itemView.contentDescription = item.contentDesc
                    }
                }
            }

        }
    }

    // View types: 0 = journey header, 1 = complete trip, 2 = other trip
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                return JourneyHeaderViewHolder(CpcTransactionsHistoryItemJourneyHeaderBinding.inflate(inflater, parent, false))
            }
            1 -> {
                return CompleteTripViewHolder(CpcTransactionsHistoryCompleteTripItemBinding.inflate(inflater, parent, false))
            }
            2 -> {
                return OtherTripViewHolder(CpcTransactionsHistoryOtherTripItemBinding.inflate(inflater, parent, false))
            }
        }
        // Reached for any viewType outside 0 to 2. For example, an item whose type is 3 throws
        // here when its first row is created.
        throw RuntimeException("There is no type that matches the type $viewType")
    }


    // Each holder reads its views from the binding once, so binding a row does no view lookups.
    internal class JourneyHeaderViewHolder(viewBinding: CpcTransactionsHistoryItemJourneyHeaderBinding) : ViewHolder(viewBinding.root) {
        val totalFareView: TextView = viewBinding.cpcTransactionsHistoryHeaderTotalFare
        val dateView: TextView = viewBinding.cpcTransactionsHistoryHeaderDate
    }

    internal class CompleteTripViewHolder(viewBinding: CpcTransactionsHistoryCompleteTripItemBinding) : ViewHolder(viewBinding.root) {
        val motIcon: ImageView = viewBinding.cpcTransactionsHistoryCompleteTripItemMot
        val startTimeView: TextView = viewBinding.cpcTransactionsHistoryCompleteTripItemStartTime
        val endTimeView: TextView = viewBinding.cpcTransactionsHistoryCompleteTripItemEndTime
        val fareView: TextView = viewBinding.cpcTransactionsHistoryCompleteTripItemFare
        val overflowView: ImageView = viewBinding.cpcTransactionsHistoryCompleteTripOverflow
    }

    internal class OtherTripViewHolder(viewBinding: CpcTransactionsHistoryOtherTripItemBinding) : ViewHolder(viewBinding.root) {
        val motIcon: ImageView = viewBinding.cpcTransactionsHistoryOtherTripItemMot
        val descriptionView: TextView = viewBinding.cpcTransactionsHistoryOtherTripItemDescription
        val fareView: TextView = viewBinding.cpcTransactionsHistoryOtherTripItemFare
    }
}
