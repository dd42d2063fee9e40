package app.errors

/**
 * Builds the exceptions that stream callbacks report for broken contracts.
 */
object ErrorFactory {
    /** The error for a null where a value is required, e.g. a null item passed to onNext. */
    fun nullPointer(message: String): NullPointerException = NullPointerException(message)
}
