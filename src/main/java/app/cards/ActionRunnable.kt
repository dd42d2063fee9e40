/*
 * Adapts a Kotlin lambda to Runnable, invoking it on every run.
 */
package app.cards

class ActionRunnable(private val action: () -> Unit) : Runnable {

    override fun run() {
        action.invoke()
    }
}
