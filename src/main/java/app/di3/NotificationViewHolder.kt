/*
 * Looks up a notification row's title, description and divider views once, at creation, and a
 * layout missing any of these ids throws at that point.
 */
package app.di3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
  val bodyView: TextView = itemView.findViewById<TextView>(R.id.description)!!
  val dividerView: View = itemView.findViewById<View>(R.id.divider)!!
}
