/*
 * Shows transit lines as toggleable rows, each with its transport mode's small icon and the line
 * name, and keeps the lines that are toggled on in selectedLines. ListAdapter diffs each submitted
 * list with LineInfoDiffCallback. onBindViewHolder then draws each row's selected look (view
 * isSelected, text color, elevation) from selectedLines. When onLineClick is not null, every bound
 * row gets a LineInfoToggleAction, which flips the row, updates selectedLines and reports to
 * onLineClick. The description built during binding is set on the row and also passed to that
 * action.
 */
package linefilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import app.contracts.AccessibilityHelper
import app.binding.IconTextBinding
import app.format.spaceBeforeDigits
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.ui.ResourceProvider
import app.util.DimensionUtils

class LineInfoAdapter(
    val resourcesSurface: ResourceProvider,
    val accessibilityComponent: AccessibilityHelper,
    val onLineClick: ((line: GalreTorInfoResults.LineInfo, isSelected: Boolean) -> Unit)?
) : ListAdapter<GalreTorInfoResults.LineInfo, RecyclerView.ViewHolder>(LineInfoDiffCallback) {
    /** The lines toggled on; rows are reused for other lines, so each bind takes its look from here. */
    val selectedLines = mutableSetOf<GalreTorInfoResults.LineInfo>()

    /**
     * Both checks compare whole LineInfo objects, so a line whose fields change counts as a
     * removal plus an insertion, not an in-place update.
     */
    object LineInfoDiffCallback : DiffUtil.ItemCallback<GalreTorInfoResults.LineInfo>() {
        override fun areItemsTheSame(oldItem: GalreTorInfoResults.LineInfo, newItem: GalreTorInfoResults.LineInfo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: GalreTorInfoResults.LineInfo,
            newItem: GalreTorInfoResults.LineInfo
        ): Boolean {
            return oldItem == newItem
        }
    }

    class LineInfoViewHolder(binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val icon = binding.lineFilterIcon
        val text = binding.lineFilterText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LineInfoViewHolder(
            IconTextBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates LineInfoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as LineInfoViewHolder
        val model = getCurrentList()[position]
        myHolder.icon.setImageResourceOrHide(model.transportMode.smallIconResId)
        myHolder.text.text = model.lineName
        // Membership is by LineInfo equality, so an equal LineInfo in a newly submitted list keeps
        // its selected look.
        val isSelected = model in selectedLines
        myHolder.root.isSelected = isSelected
        myHolder.text.setTextColor(resourcesSurface.getColor(if (isSelected) R.color.white else R.color.ds_select_row_unselected))
        myHolder.root.elevation = if (isSelected) DimensionUtils.dpToPx(4).toFloat() else 0f

        val description = resourcesSurface.getString(R.string.smart_notifications_select_transport_toggle_description, model.lineName.spaceBeforeDigits())
        // The listener is replaced on every bind, so a recycled row's action carries the holder
        // and model of the position it now shows.
        onLineClick?.let {
            myHolder.root.setOnSafeClickListener(
                LineInfoToggleAction(
                    holder = myHolder,
                    onToggle = it,
                    lineInfo = model,
                    adapter = this,
                    description = description
                )
            )
        }
        myHolder.root.contentDescription = description
    }

}
