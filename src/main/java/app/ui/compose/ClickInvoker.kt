package app.ui.compose

import androidx.compose.runtime.State

/** Invokes the latest click handler held by the state. */
class ClickInvoker(private val clickState: State<() -> Unit>) : () -> Unit {
    override fun invoke() {
        // The state is read at click time, so a replaced handler takes effect.
        clickState.value.invoke()
    }

}
