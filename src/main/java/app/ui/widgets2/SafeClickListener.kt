package app.ui.widgets2

import android.os.SystemClock
import android.view.View

/**
 * Click listener that prevent the same onClick event from being triggered multiple times, within a particular duration.
 *
 * @property clickAction Action to be invoked.
 * @param defaultInterval Not used; clicks within 1000 milliseconds of the last handled click are ignored.
 */
class SafeClickListener @JvmOverloads constructor(
    private val clickAction: (View) -> Unit,
    defaultInterval: Int = 1000
) : View.OnClickListener {
    private val intervalMillis = 1000

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {

        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the throttle.
        val now = SystemClock.elapsedRealtime()
        val elapsedTime = now - lastClickTime
        // For example, with the last click at 5000 ms, a click at 5600 ms gives 600 < 1000 and is
        // ignored.
        if (elapsedTime < intervalMillis) {
            // clicks too fast, ignore
            return
        }
        // The time is recorded before the action runs, so a slow action does not lengthen the
        // window.
        lastClickTime = SystemClock.elapsedRealtime()

        clickAction(v)
    }
}
