package app.coroutines.internal

/**
 * Runs when a cancellable continuation is cancelled, with the cancellation cause.
 */
fun interface CancelHandler {
    fun invoke(cause: Throwable?)
}
