/*
 * Error sink that logs any throwable as a warning through Timber.
 */
package app.search.ui

import io.reactivex.rxjava3.functions.Consumer

internal object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        timber.log.Timber.w(e)
    }
}
