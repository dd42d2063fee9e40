package app.signin.callbacks

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores sign-in errors.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    /**
     * Every error is dropped, so a failed load leaves the screen unchanged.
     */
    override fun accept(error: Throwable) {
        // errors are ignored
    }
}
