/*
 * Lists selectable mode items in a RecyclerView, each row showing an image, title and body and
 * marked when its item is selected. onCreateViewHolder inflates one row layout into a
 * ModeItemViewHolder, and onBindViewHolder copies the item at the given position into it. Each
 * bind also attaches a ModeItemClickListener holding this adapter and that position.
 * ItemSelectionListener reports a choice as a drawable resource id, not as a position.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.mode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardStatusBinding
import app.solroren.SolroRenOpalListItem
import app.solroren.ModeItemClickListener
import app.solroren.ModeItemViewHolder

class SolroRenAdapter constructor(val items: ArrayList<SolroRenOpalListItem>, val listener: ItemSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which builds only ModeItemViewHolder, so
        // this cast holds for all view types.
        holder as ModeItemViewHolder
        holder.imageView.setImageResource(items[position].resourceId)
        holder.titleView.text = items[position].title
        holder.bodyView.text = items[position].body
        val isSelected = items[position].isSelected
        holder.parentLayout.isSelected = isSelected
        holder.parentLayout.isPressed = isSelected
        // The listener keeps the position from this bind, so a click reports whichever item held
        // that index when the row was last bound.
        holder.parentLayout.setOnClickListener(ModeItemClickListener(this, position))
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_solro_ren_item, parent, false)

        // Looks up a required child of the inflated item, failing with its resource name when missing
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bodyView = requireChild<TextView>(R.id.body_view)
        val imageView = requireChild<AppCompatImageView>(R.id.solro_ren_image_view)
        val layout = view as LinearLayout
        val titleView = requireChild<TextView>(R.id.title_view)
        // The LinearLayout root is passed twice, once as the binding root and once as the parent
        // layout whose selected state is set on bind.
        return ModeItemViewHolder(CardStatusBinding(layout, bodyView, imageView, layout, titleView))
    }

    /**
     * Selection is reported by the item's drawable resource id, so two items sharing an image
     * cannot be told apart.
     */
    interface ItemSelectionListener {
        fun onItemSelected(@DrawableRes resourceId: Int)
    }
}
