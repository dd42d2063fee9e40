package app.launcher

import io.reactivex.rxjava3.functions.Consumer

/**
 * Silently ignores all errors.
 */
object IgnoreErrorConsumer : Consumer<Throwable> {

    /**
     * Errors sent here neither propagate nor leave any record.
     */
    override fun accept(throwable: Throwable) {
        // no-op
    }
    
}
