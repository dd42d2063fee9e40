/*
 * Sets the given Boolean state to true, which recomposes anything that reads it.
 */
package app.booking.trip

import androidx.compose.runtime.MutableState

@Suppress("unused")
suspend inline fun setMapReadyContinuation(state: MutableState<Boolean>) {
    state.value = true
}
