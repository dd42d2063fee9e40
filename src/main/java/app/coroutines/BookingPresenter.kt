package app.coroutines

/**
 * Runs the callback for a value that could not be delivered, turning its failure into a
 * returned exception instead of a throw.
 */
object BookingPresenter {
    /**
     * Calls [callback] with [value]. Returns null when it succeeds; otherwise the failure, or
     * [previous] with the failure added as suppressed when there already was one.
     */
    @JvmStatic
    fun callCatching(callback: (Any?) -> Unit, value: Any?, previous: Throwable?): Throwable? {
        try {
            callback(value)
        } catch (e: Throwable) {
            if (previous != null && previous.cause !== e) {
                previous.addSuppressed(e)
                return previous
            }
            return RuntimeException("Exception in undelivered element handler for $value", e)
        }
        return previous
    }
}
