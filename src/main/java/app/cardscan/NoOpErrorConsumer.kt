package app.cardscan

import io.reactivex.rxjava3.functions.Consumer

/**
 * A single shared instance. It swallows every Throwable, so a failure passed here is never
 * surfaced.
 */
object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are deliberately ignored
    }
}
