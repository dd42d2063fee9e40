/*
 * Collapses the activity's benefits sheet when a touch gesture ends on the attached view, reading
 * the sheet from the activity's binding at that moment.
 */
package app.cpc.history2

import android.view.MotionEvent
import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity

class ActivityBindingTouchListener(activity: CpcTransactionsHistoryActivity) : View.OnTouchListener {

    private val activity: CpcTransactionsHistoryActivity

    init {
        this.activity = activity
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        val flags = CpcTransactionsHistoryActivity.DEFAULT_FLAG
        val action = motionEvent.action
        if (action == MotionEvent.ACTION_UP) {
            val layout = this.activity.binding
            val sheet = layout.benefitsSheet
            sheet.collapse()
        }
        // Returning true consumes every event, ACTION_DOWN included, so the view keeps getting the
        // gesture through to ACTION_UP.
        return true
    }
}
