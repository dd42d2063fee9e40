// Stand-in for the survey SDK's list adapter (com.lorrovia.sdk.ixrarex, listing package): the SDK
// is not served here. Only the members the project calls: a row holder that keeps its item and a
// weak reference to the click listener.
package listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class ListingAdapter {

    interface ItemClickListener {
        fun onItemClicked(item: Any?)
    }

    class ItemHolder(
        view: View,
        val item: Any?,
        val listenerReference: WeakReference<ItemClickListener>,
    ) : RecyclerView.ViewHolder(view)
}
