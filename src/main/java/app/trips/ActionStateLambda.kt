/*
 * Calls the State's current function on each invoke, so later updates to the State take effect.
 */
package app.trips

class ActionStateLambda(private val state: androidx.compose.runtime.State<() -> kotlin.Unit>) : () -> kotlin.Unit {
    override fun invoke() {
        state.value.invoke()
    }
}
