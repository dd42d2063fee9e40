/*
 * Logs each received error at warning level through Timber.
 */
package app.di.factories

object ErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(value: Throwable) {
        timber.log.Timber.w(value)
    }
}
