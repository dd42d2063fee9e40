/*
 * Click listener that forwards a click only if at least one second has passed since the last
 * forwarded click.
 */
package app.feedback2

import android.os.SystemClock
import android.view.View

internal class SafeClickListener(
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val debounceIntervalMs = 1000

    override fun onClick(v: View) {
        // Taps within 1000 ms of the last accepted one are dropped without updating the timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceIntervalMs) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
