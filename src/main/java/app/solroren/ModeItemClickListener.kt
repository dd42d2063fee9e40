/*
 * On click, looks up the adapter item at the captured position and passes its resourceId to the
 * adapter's listener.
 */
package app.solroren

import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenAdapter

class ModeItemClickListener(private val modeAdapter: SolroRenAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = modeAdapter.items[position]
        modeAdapter.listener.onItemSelected(item.resourceId)
    }

}
