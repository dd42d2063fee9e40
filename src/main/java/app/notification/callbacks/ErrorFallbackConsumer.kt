package app.notification.callbacks

import uc.d_2

class ErrorFallbackConsumer<T>(
    private val onFailure: () -> Unit
) : d_2<T> {
    override fun accept(e: T) {
        // A value that is not a Throwable fails this cast, and onFailure is skipped.
        Rd.a_2.a.g(e as Throwable)
        onFailure()
    }
}
