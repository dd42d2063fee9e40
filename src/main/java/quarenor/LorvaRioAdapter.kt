/*
 * Shows a fixed list of strings as a scrolling list, one label row per string. Creating a row
 * inflates the item layout, checks for its label, and wraps both in a binding and a holder.
 * Binding a position then writes that position's string into the label.
 */
package quarenor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LabelRowBinding

@StabilityInferred(parameters = 0)
internal class LorvaRioAdapter(values: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as given; the adapter itself never alters it, so the count and positions depend only on
     * this list.
     */
    val items: List<String> = values

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_lorva_rio_item, parent, false)
        // The row layout must contain its label view
        val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.lorva_rio_label_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.lorva_rio_label_text)
            )
        // The cast fails unless the item layout's root view is a LinearLayout.
        val binding = LabelRowBinding(view as LinearLayout, labelText)

        return ItemViewHolder(binding)
    }

    /**
     * This adapter creates only ItemViewHolder instances, so this cast holds for every holder it
     * binds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    @StabilityInferred(parameters = 0)
    internal class ItemViewHolder(
        val binding: LabelRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.labelText.text = text
        }
    }
}
