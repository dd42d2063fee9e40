package app.launcher

import Rd.a_2
import uc.d_2

/**
 * Logs all errors.
 */
object ErrorLoggingConsumer : d_2<Throwable> {

    override fun accept(error: Throwable) {
        // Each throwable is passed on unchanged; none is filtered or rethrown.
        a_2.a.c(error)
    }
}
