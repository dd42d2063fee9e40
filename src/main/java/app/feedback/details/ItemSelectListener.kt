/*
 * Handles a click on a hint row by tagging the clicked view and reporting that row's overlay type
 * to the adapter's click handler.
 */
package app.feedback.details

import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.details.HintItemAdapter

class ItemSelectListener(
    private val adapter: HintItemAdapter,
    private val item: HintItemAdapter.HintItemRow,
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.tag = "selected_item"
        adapter.clickHandler.onHintClicked(item.overlayType)
    }
}
