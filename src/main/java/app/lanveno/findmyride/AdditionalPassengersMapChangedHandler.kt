/*
 * Stores a new passenger-count map in the shared screen state by copying the current value, so
 * readers of the state see one updated object.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.PersistentMap

internal class AdditionalPassengersMapChangedHandler(
    private val state: MutableState<FindMyRideScreenDTO>,
) : Function1<PersistentMap<PassengerType, Int>, Unit> {
    override fun invoke(it: PersistentMap<PassengerType, Int>) {
        state.value = state.value.copy(additionalPassengersMap = it)
    }
}
