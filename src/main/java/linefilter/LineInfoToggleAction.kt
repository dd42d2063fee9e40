/*
 * Handles a click on one LineInfoAdapter row: it flips the row view's isSelected, adds the line to
 * or removes it from the adapter's selectedLines, calls onToggle and then restyles the row.
 */
package linefilter

import android.view.View
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import app.util.DimensionUtils

class LineInfoToggleAction(
    private val holder: LineInfoAdapter.LineInfoViewHolder,
    private val onToggle: (line: GalreTorInfoResults.LineInfo, isSelected: Boolean) -> Unit,
    private val lineInfo: GalreTorInfoResults.LineInfo,
    private val adapter: LineInfoAdapter,
    private val description: String
) : (View) -> Unit {
    /**
     * Selection lives in the row view's isSelected and the adapter's selectedLines. It is flipped
     * before onToggle, so the callback receives the new state.
     */
    override fun invoke(view: View) {
        with(holder) {
            // The new state is read from the view, which matches selectedLines because
            // onBindViewHolder set isSelected from that set.
            root.isSelected = !root.isSelected
            if (root.isSelected) adapter.selectedLines.add(lineInfo) else adapter.selectedLines.remove(lineInfo)
            onToggle(
                lineInfo,
                root.isSelected
            )

            val isSelected = root.isSelected
            with(text) {
                if (isSelected) {
                    setTextColor(adapter.resourcesSurface.getColor(R.color.white))
                    // White text and dpToPx(4) elevation are the same values onBindViewHolder
                    // uses, so a later rebind of this row shows no change.
                    root.elevation = DimensionUtils.dpToPx(4).toFloat()
                } else {
                    setTextColor(adapter.resourcesSurface.getColor(R.color.ds_select_row_unselected))
                    root.elevation = 0f
                    // Only deselection is announced: first the row's description, then the shared
                    // button string.
                    adapter.accessibilityComponent.announce(description)
                    adapter.accessibilityComponent.announce(adapter.resourcesSurface.getString(R.string.shared_accessibility_button))
                }
            }
        }
    }

}
