/*
 * Completes a cancellable continuation with the raw HTTP response for every status, or with the
 * error on failure; no status check happens here, so callers must inspect the response.
 */
package app.network.await

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call as HttpCall
import retrofit2.Callback as HttpCallback
import retrofit2.Response as HttpResponse

internal class ContinuationCallback(private val continuation: CancellableContinuation<HttpResponse<Any>>) : HttpCallback<Any> {

    override fun onResponse(call: HttpCall<Any>, response: HttpResponse<Any>) {
        continuation.resumeWith(Result.success(response))
    }

    override fun onFailure(call: HttpCall<Any>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }
}
