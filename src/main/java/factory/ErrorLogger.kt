/*
 * Logs each Throwable it receives at error level through Timber.
 */
package factory

object ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(value: Throwable) {
        timber.log.Timber.e(value)
    }
}
