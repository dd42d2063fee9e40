/*
 * Replaces the shared screen state with a copy carrying the newly selected concession type,
 * keeping the passenger counts and other flags.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.MutableState

internal class PassengerConcessionTypeChangedHandler(
    private val state: MutableState<FindMyRideScreenDTO>,
) : Function1<PassengerConcessionType, Unit> {
    override fun invoke(it: PassengerConcessionType) {
        state.value = state.value.copy(passengerConcessionType = it)
    }
}
