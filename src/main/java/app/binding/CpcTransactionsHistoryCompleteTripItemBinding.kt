/*
 * Inflates cpc_transactions_history_complete_trip_item and wraps its five child views; inflate is
 * the only builder here, with no separate bind method, and it fails with NullPointerException from
 * !! on the first view id it cannot find.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.calvelix.travel.R

/** A trip row of the contactless card trip list: mode icon, tap on/off times, fare, overflow menu. */
class CpcTransactionsHistoryCompleteTripItemBinding(
    private val rootView: View,
    val cpcTransactionsHistoryCompleteTripItemMot: ImageView,
    val cpcTransactionsHistoryCompleteTripItemStartTime: TextView,
    val cpcTransactionsHistoryCompleteTripItemEndTime: TextView,
    val cpcTransactionsHistoryCompleteTripItemFare: TextView,
    val cpcTransactionsHistoryCompleteTripOverflow: ImageView
) : ViewBinding {

    /**
     * The root is a plain View, so unlike the Java bindings here no root type cast can fail.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CpcTransactionsHistoryCompleteTripItemBinding {
            val root = inflater.inflate(R.layout.cpc_transactions_history_complete_trip_item, parent, false)
            // The safe call means attachToParent true with a null parent just skips attaching
            // instead of throwing.
            if (attachToParent) parent?.addView(root)
            // findViewById also matches the root itself, and the exception from a missing id does
            // not name the view.
            return CpcTransactionsHistoryCompleteTripItemBinding(
                root,
                root.findViewById<ImageView>(R.id.cpc_transactions_history_complete_trip_item_mot)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_complete_trip_item_start_time)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_complete_trip_item_end_time)!!,
                root.findViewById<TextView>(R.id.cpc_transactions_history_complete_trip_item_fare)!!,
                root.findViewById<ImageView>(R.id.cpc_transactions_history_complete_trip_overflow)!!
            )
        }
    }
}
