package hooks

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Process-wide handler for errors that reach no subscriber. Setting [handler] installs it as the
 * RxJava error handler; null restores RxJava's default (which rethrows on the calling thread).
 */
object GlobalHandlers {
    var handler: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
