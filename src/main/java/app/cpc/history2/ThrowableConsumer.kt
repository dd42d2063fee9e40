package app.cpc.history2

/**
 * Stateless error handler that silently ignores the error.
 */
object ThrowableConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    /**
     * Any error reaching this consumer is dropped, without logging or rethrowing.
     */
    override fun accept(t: Throwable) {}
}
