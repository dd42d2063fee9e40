package app.cardscan

import uc.d_2

/**
 * A single shared instance. It swallows every Throwable, so a failure passed here is never
 * surfaced.
 */
object NoOpErrorConsumer : d_2<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are deliberately ignored
    }
}
