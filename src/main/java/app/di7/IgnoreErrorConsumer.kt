package app.di7

import uc.d_2

/**
 * Discards every throwable passed to accept, so no error here is ever reported or rethrown.
 */
object IgnoreErrorConsumer : d_2<Throwable> {
    override fun accept(throwable: Throwable) {
        //nothing
    }
}
