package ixrarex.form.view

import android.view.View
import listing.ListingAdapter

/**
 * Click listener shared by two callers; [kind] selects which [target] it acts on.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 needs a FormBaseView target. Any other kind needs a ListingAdapter.ItemHolder,
        // and a mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as FormBaseView<*>).formPresenter.onCancelClicked()
            else -> {
                val holder = target as ListingAdapter.ItemHolder
                // When the reference yields null, the click is ignored.
                val listener = holder.listenerReference.get()
                listener?.onItemClicked(holder.item)
            }
        }
    }
}
