/*
 * Error handler for the options stream; logs each Throwable through Timber.
 */
package factory

object ReloadErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(value: Throwable) {
        timber.log.Timber.e(value)
    }
}
