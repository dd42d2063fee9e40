/*
 * Replaces the shared screen state with a copy whose additional-passengers flag is the received
 * Boolean, leaving every other field unchanged.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.MutableState

internal class AdditionalPassengersChangedHandler(
    private val state: MutableState<FindMyRideScreenDTO>,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        state.value = state.value.copy(additionalPassengers = it)
    }
}
