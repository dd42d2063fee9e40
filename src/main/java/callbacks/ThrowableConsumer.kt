package callbacks

import io.reactivex.rxjava3.functions.Consumer

/**
 * Rx error callback that drops each error, so failures go unreported.
 */
object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(unit: Throwable) {
        // ignore
    }
}
