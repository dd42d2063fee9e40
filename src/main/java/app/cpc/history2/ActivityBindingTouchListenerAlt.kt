/*
 * When a touch gesture on the attached view ends, it reads the activity's binding at that point
 * and collapses the benefits sheet.
 */
package app.cpc.history2

import android.view.MotionEvent
import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity

class ActivityBindingTouchListenerAlt(activity: CpcTransactionsHistoryActivity) : View.OnTouchListener {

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
        // Every event is consumed by returning true, so ACTION_DOWN is taken too and the ACTION_UP
        // of the same gesture still arrives here.
        return true
    }
}
