/*
 * Adapts a no-argument Kotlin function to Runnable, calling it on each run.
 */
package app.presentation.listeners

class FunctionTaskRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
