/*
 * Waits 500 ms, then requests focus only if the flag is set; cancelling during the wait skips it.
 */
package accountclosure

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun RequestFocusDelayed(
    shouldRequestFocus: Boolean,
    focusRequester: FocusRequester
) {
    delay(500)
    if (shouldRequestFocus) {
        focusRequester.requestFocus()
    }
}
