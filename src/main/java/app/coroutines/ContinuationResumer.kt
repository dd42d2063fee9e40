/*
 * Runs the stored callback with the stored value when invoked as a completion handler, ignoring
 * the throwable it receives. Any non-null result from callCatching goes to the exception reporter
 * along with the context.
 */
package app.coroutines

import app.coroutines.internal.CoroutineExceptionReporter
import kotlin.coroutines.CoroutineContext

class ContinuationResumer(
    val callback: (Any?) -> Unit,
    val value: Any?,
    val context: CoroutineContext
) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        val result = BookingPresenter.callCatching(callback, value, null)
        if (result != null) {
            CoroutineExceptionReporter.handle(context, result)
        }
    }
}
