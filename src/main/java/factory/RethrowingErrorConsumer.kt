/*
 * Logs each Throwable through Timber, then rethrows it to the caller.
 */
package factory

object RethrowingErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(value: Throwable) {
        timber.log.Timber.e(value)
        throw value
    }
}
