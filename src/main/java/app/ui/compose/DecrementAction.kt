/*
 * Decrements a shared counter down to a floor and reports each new value.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

class DecrementAction(
    private val minimum: Int,
    private val counter: MutableIntState,
    private val onChange: State<(Int) -> Unit>,
) : Function0<Unit> {
    override fun invoke() {
        // At the minimum nothing changes and onChange is not called.
        if (counter.intValue > minimum) {
            counter.intValue--
            counter.intValue
            onChange.value.invoke(counter.intValue)
        }
    }
}
