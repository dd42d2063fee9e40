/*
 * Logs each Throwable it receives through Timber at error level.
 */
package app.launcher

import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs all errors.
 */
object ErrorLoggingConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
