/*
 * Wraps an action so invoking it runs that action, whatever kind holds.
 */
package app.ui.compose

class SwitchableActionLambda(
    val action: () -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            else -> action()
        }
    }
}
