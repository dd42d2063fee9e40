/*
 * Caches a row's title and content views for RecyclerView reuse.
 */
package app.di3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R

class NotificationViewHolder2(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Construction throws if the layout lacks either id.
     */
    val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
    val contentView: View = itemView.findViewById<View>(R.id.content)!!
}
