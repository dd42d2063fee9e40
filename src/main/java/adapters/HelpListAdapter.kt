/*
 * Turns a list of strings into list rows, one plain TextView per string.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each line of a help text as one row of the help list.
 */
class HelpListAdapter(private val items: List<String>) : RecyclerView.Adapter<HelpListAdapter.ItemViewHolder>() {

    class ItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val textView = TextView(parent.context)
        /**
         * Rows fill the list's width and are as tall as their text, which wraps to that width.
         */
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ItemViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Positions run from zero to items.size minus one, as getItemCount reports.
        holder.textView.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
