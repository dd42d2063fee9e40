package search.ui

/**
 * Wraps a click callback so it can be remembered for each callback instance.
 */
class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Calls the wrapped callback each time and keeps no state of its own.
     */
    override fun invoke() = callback()
}
