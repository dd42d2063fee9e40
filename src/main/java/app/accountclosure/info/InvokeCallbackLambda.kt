/*
 * Adapts a ProviderSelectionHandler to a plain no-argument function by forwarding each call.
 */
package app.accountclosure.info

class InvokeCallbackLambda(private val callback: ProviderSelectionHandler) : Function0<Unit> {
    override fun invoke() {
        callback.invoke()
    }
}
