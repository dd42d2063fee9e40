/*
 * Logs each Throwable it receives at error level through Timber.
 */
package home

object BannerErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        timber.log.Timber.e(error)
    }
}
