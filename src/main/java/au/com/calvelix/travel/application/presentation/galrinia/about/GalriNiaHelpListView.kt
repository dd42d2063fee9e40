/*
 * A vertical LinearLayout that inflates a header text and a RecyclerView into itself and keeps
 * both in binding. setContent turns a newline-separated string into list items through
 * HelpListAdapter, and setTitle sets the header.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import adapters.HelpListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.ListHeaderBinding

class GalriNiaHelpListView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    @JvmField
    val binding: ListHeaderBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.list_header, this)

        // Both children are required, and a missing one throws with its resource name before
        // binding is built.
        val itemList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.galri_nia_help_list_item_list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.galri_nia_help_list_item_list)
            )
        val headerText = ViewBindings.findChildViewById<TextView>(this, R.id.galri_nia_help_list_header_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.galri_nia_help_list_header_text)
            )
        binding = ListHeaderBinding(this, headerText, itemList)

        orientation = VERTICAL
        // The list needs a layout manager before it can lay out items, so a vertical
        // LinearLayoutManager is set once here.
        itemList.layoutManager = LinearLayoutManager(context)
        val defaultContent = context.getString(R.string.smart_notifications_swipe_to_dismiss_list_content)
        // Every instance starts with the swipe-to-dismiss string as its content until a caller
        // replaces it.
        setContent(defaultContent)
    }

    fun setContent(value: String) {
        // Each line becomes one item, so "a\nb" gives two items. An empty string gives one empty
        // item, and a trailing newline adds an empty last item. Each call replaces the adapter.
        binding.itemList.adapter = HelpListAdapter(value.split("\n"))
    }

    fun setTitle(value: String) {
        binding.headerText.text = value
    }
}
