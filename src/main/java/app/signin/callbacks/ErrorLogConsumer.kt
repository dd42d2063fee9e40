package app.signin.callbacks

import uc.d_2

/**
 * Ignores sign-in errors.
 */
object ErrorLogConsumer : d_2<Throwable> {
    /**
     * Every error is dropped, so a failed load leaves the screen unchanged.
     */
    override fun accept(error: Throwable) {
        // errors are ignored
    }
}
