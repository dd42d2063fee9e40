/*
 * Holds a list row's parent layout, image, title and body views from a CardStatusBinding, with the
 * binding's root used as the item view.
 */
package app.solroren

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardStatusBinding

class ModeItemViewHolder(binding: CardStatusBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    val parentLayout: LinearLayout = binding.solroRenOpalParentLayout
    val imageView: AppCompatImageView = binding.solroRenOpalImage
    val titleView: TextView = binding.solroRenOpalTitle
    val bodyView: TextView = binding.solroRenOpalBody

}
