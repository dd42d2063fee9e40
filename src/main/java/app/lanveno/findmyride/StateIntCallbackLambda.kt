/*
 * Forwards each Int to the callback the State holds at call time, so later callback updates take
 * effect.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.State

internal class StateIntCallbackLambda(
    private val callback: State<(Int) -> Unit>,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        callback.value.invoke(value)
    }
}
