package app.network.await

import kotlinx.coroutines.Dispatchers
import retrofit2.Call as HttpCall
import retrofit2.Callback as HttpCallback
import retrofit2.Invocation as CallInvocation
import retrofit2.Response as HttpResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * Enqueues the [HttpCall] and suspends until it completes, returning the non-null response body.
 *
 * Cancelling the coroutine cancels the underlying [HttpCall].
 *
 * @throws HttpException when the response is unsuccessful.
 */
public suspend fun <T> HttpCall<T>.await(): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    // The cancellation handler is registered before enqueue, so cancelling the coroutine while the
    // request is in flight also cancels the HttpCall.
    enqueue(object : HttpCallback<T> {

        override fun onFailure(call: HttpCall<T>, t: Throwable) {
            cont.resumeWith(Result.failure(t))
        }

        override fun onResponse(call: HttpCall<T>, response: HttpResponse<T>) {
            when {
                response.raw().isSuccessful -> {
                    val body = response.body()
                    if (body != null) {
                        cont.resumeWith(Result.success(body))
                    } else {
                        // The response body was null although its declared type is non-null.
                        val invocation = call.request().tag(CallInvocation::class.java)!!
                        // The message names the service class and method from the request's
                        // CallInvocation tag, so a null body points to the declaring method.
                        val nullPointerException = KotlinNullPointerException(
                            "Response from ${invocation.service().name}.${invocation.method().name} was null " +
                                "but response body type was declared as non-null"
                        )
                        cont.resumeWith(Result.failure(nullPointerException))
                    }
                }

                else -> {
                    // An unsuccessful response fails with HttpException even when it carries a
                    // body; that body is never returned as a result.
                    cont.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    })
}

/**
 * Enqueues the [HttpCall] and suspends until it completes, returning the response body, which may be null.
 *
 * Cancelling the coroutine cancels the underlying [HttpCall].
 *
 * @throws HttpException when the response is unsuccessful.
 */
@JvmName("awaitNullable")
public suspend fun <T> HttpCall<T?>.awaitNullable(): T? = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : HttpCallback<T?> {

        override fun onFailure(call: HttpCall<T?>, t: Throwable) {
            cont.resumeWith(Result.failure(t))
        }

        override fun onResponse(call: HttpCall<T?>, response: HttpResponse<T?>) {
            when {
                response.raw().isSuccessful -> {
                    // A null body here is a normal success; only an unsuccessful response fails.
                    cont.resumeWith(Result.success(response.body()))
                }

                else -> {
                    cont.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    })
}

/**
 * Suspends and resumes the coroutine with [e] from a task dispatched on [Dispatchers.Default],
 * so that the exception is thrown asynchronously.
 */
public suspend fun dispatchException(e: Throwable): Nothing = suspendCoroutineUninterceptedOrReturn { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
        // The exception is raised from a task on Dispatchers.Default, after a real suspension, and
        // reaches the caller through its own dispatcher; it is never thrown synchronously.
        continuation.intercepted().resumeWithException(e)
    })
    // This marker makes the caller wait for the dispatched task to resume the continuation.
    COROUTINE_SUSPENDED
}
