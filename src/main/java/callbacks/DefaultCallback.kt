package callbacks

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * Error side of a fire-and-forget subscription: the error is logged and otherwise ignored.
 */
class DefaultCallback : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
