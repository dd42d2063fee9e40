package app.launcher

import uc.d_2

/**
 * Silently ignores all errors.
 */
object IgnoreErrorConsumer : d_2<Throwable> {

    /**
     * Errors sent here neither propagate nor leave any record.
     */
    override fun accept(throwable: Throwable) {
        // no-op
    }
    
}
