/*
 * Replaces the shared screen state with a copy whose wheelchair-accessible flag is the received
 * Boolean.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.MutableState

internal class WheelchairAccessibleChangedHandler(
    private val state: MutableState<FindMyRideScreenDTO>,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        state.value = state.value.copy(wheelChairAccessible = it)
    }
}
