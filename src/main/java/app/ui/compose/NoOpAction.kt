/*
 * Callable that does nothing when invoked; the companion keeps one shared instance.
 */
package app.ui.compose

class NoOpAction : () -> Unit {
    override fun invoke() {}
    companion object {
        val instance = NoOpAction()
    }
}
