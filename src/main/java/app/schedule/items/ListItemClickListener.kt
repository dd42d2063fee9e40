/*
 * Click listener that asks the trip details map screen to sync its sheet state.
 */
package app.schedule.items

import android.view.View

class ListItemClickListener(private val screen: TripDetailsMapFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        screen.syncSheetState()
    }
}
