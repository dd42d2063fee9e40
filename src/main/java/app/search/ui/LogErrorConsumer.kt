package app.search.ui

import uc.d_2

/**
 * This object is stateless, so one shared instance serves every subscription.
 */
internal object LogErrorConsumer : d_2<Throwable> {
    override fun accept(e: Throwable) {
        Rd.a_2.a.g(e)
    }
}
