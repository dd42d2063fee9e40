/*
 * Raises a shared counter up to a ceiling unless disabled, reporting each new value.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

class IncrementAction(
    private val maximum: Int,
    private val disabled: Boolean,
    private val counter: MutableIntState,
    private val onChange: State<(Int) -> Unit>,
) : Function0<Unit> {
    override fun invoke() {
        // With maximum 5, value 4 becomes 5; later calls do nothing.
        if (counter.intValue < maximum && !disabled) {
            counter.intValue++
            counter.intValue
            onChange.value.invoke(counter.intValue)
        }
    }
}
