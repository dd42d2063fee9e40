/*
 * Binds tooltip entries into RecyclerView rows: onCreateViewHolder inflates each row into a
 * TooltipItemViewHolder, and onBindViewHolder copies one entry's divider, image, text and
 * background resources into it. items must be assigned before the adapter is first asked for its
 * count.
 */
package app.cards.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.RecycledItemCpcTooltipBinding
import app.functional.setImageResourceOrHide

/**
 * Renders a list of [CpcTooltipData] with the corresponding resource data in
 * the view holder.
 */
class TooltipItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var items: List<CpcTooltipData>

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].run {
            // This cast holds because onCreateViewHolder builds only TooltipItemViewHolder
            // instances, whatever the viewType.
            holder as TooltipItemViewHolder
            holder.divider.setImageResourceOrHide(separatorResId)
            holder.illustration.setImageResourceOrHide(imageResId)
            holder.title.setText(titleResId)
            holder.details.setText(detailsResId)
            holder.itemView.setBackgroundResource(backgroundColorResId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing false for attachToParent leaves adding the row view to RecyclerView itself.
        return RecycledItemCpcTooltipBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .run { TooltipItemViewHolder(this) }
    }

    class TooltipItemViewHolder(
        binding: RecycledItemCpcTooltipBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val title = binding.cpcTooltipItemTitle
        val divider = binding.cpcTooltipItemDivider
        val details = binding.cpcTooltipItemDetails
        val illustration = binding.cpcTooltipItemIllustration
    }
}
