/*
 * Callable whose invoke has an empty body; the companion holds one reusable instance.
 */
package app.ui.compose

class NoOpCallback : () -> Unit {
    override fun invoke() {
    }

    companion object {

        val instance: NoOpCallback = NoOpCallback()

    }
}
