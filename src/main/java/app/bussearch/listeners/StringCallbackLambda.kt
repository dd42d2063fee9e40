/*
 * Forwards each string it receives, unchanged, to the wrapped callback.
 */
package app.bussearch.listeners

class StringCallbackLambda(val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
