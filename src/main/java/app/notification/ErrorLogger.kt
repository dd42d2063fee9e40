/*
 * An RxJava error consumer that logs each Throwable it receives through Timber at error level.
 */
package app.notification

internal object ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(e: Throwable) {
        timber.log.Timber.e(e)
    }
}
