/*
 * Binds one stop to a click; any click passes that stop to the adapter's onStopClick callback.
 */
package app.galretor

import android.view.View
import app.location4.Location2

class StopItemClickListener(
    val owner: LocationListAdapter,
    val item: Location2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.onStopClick.invoke(item)
    }
}
