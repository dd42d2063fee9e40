/*
 * Shows a list of strings as numbered rows in a RecyclerView. onCreateViewHolder inflates the row
 * layout and binds its two text views into a TextPairBinding, and onBindViewHolder fills each row
 * with its string and its 1-based number.
 */
package app.notification.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.TextPairBinding

class NotificationAdapter(val values: List<String>) :
	RecyclerView.Adapter<NotificationAdapter.ItemViewHolder>() {

	class ItemViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root)

	override fun getItemCount() = values.size

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		// Rows are numbered from 1, so position 0 shows "1" in the second text view and values[0]
		// in the first.
		val number = (position + 1).toString()
		val text = values[position]
		holder.binding.apply {
			secondTextView.text = number
			firstTextView.text = text
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		val adapterLayout = LayoutInflater.from(parent.context)
			.inflate(R.layout.notifications_help_row, parent, false)

		// Bind the two text views, reporting the first one that is missing
		var missingId = R.id.first_text_view
		val firstTextView = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.first_text_view)
		if (firstTextView != null) {
			// Once the first view is found, a failure can only come from the second, so the
			// reported ID switches before that lookup.
			missingId = R.id.second_text_view
			val secondTextView = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.second_text_view)
			if (secondTextView != null) {
				// The cast requires the inflated root to be a ConstraintLayout; any other root
				// type throws ClassCastException here.
				val binding = TextPairBinding(adapterLayout as ConstraintLayout, firstTextView, secondTextView)
				return ItemViewHolder(binding = binding)
			}
		}
		throw NullPointerException(
			"Missing required view with ID: ".plus(adapterLayout.resources.getResourceName(missingId))
		)
	}
}
