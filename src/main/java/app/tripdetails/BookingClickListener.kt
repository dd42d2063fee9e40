/*
 * Click listener that runs the item's booking callback, and does nothing when that callback is
 * null.
 */
package app.tripdetails

import android.view.View
import app.schedule.items.ListItem

internal class BookingClickListener(private val quickBooking: ListItem.PTItem) : View.OnClickListener {

    override fun onClick(v: View) {
        quickBooking.bookCTA?.invoke()
    }
}
