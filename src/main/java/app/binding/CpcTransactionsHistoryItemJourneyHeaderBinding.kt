/*
 * Inflates the day-header row and keeps its date and total-fare text views beside the root, so
 * both texts can be set through these fields without further lookups.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.calvelix.travel.R

/** A day header of the contactless card trip list: the date and the day's total fare. */
class CpcTransactionsHistoryItemJourneyHeaderBinding(
    private val rootView: View,
    val cpcTransactionsHistoryHeaderDate: TextView,
    val cpcTransactionsHistoryHeaderTotalFare: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CpcTransactionsHistoryItemJourneyHeaderBinding {
            // Passing the parent while not attaching lets the inflater give the root layout params
            // from that parent, and it returns the inflated root rather than the parent.
            val root = inflater.inflate(R.layout.cpc_transactions_history_item_journey_header, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // Each !! throws a NullPointerException when the layout lacks that id, and a view of
            // another class fails with a ClassCastException.
            return CpcTransactionsHistoryItemJourneyHeaderBinding(
                root,
                root.findViewById<TextView>(R.id.cpc_transactions_history_header_date)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_header_total_fare)!!
            )
        }
    }
}
