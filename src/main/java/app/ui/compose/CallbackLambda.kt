/*
 * Wraps a callback as a function object that forwards each call.
 */
package app.ui.compose

class CallbackLambda(val callback: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        callback.invoke()
    }

}
