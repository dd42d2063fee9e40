package app.opal.api

import app.mapping.ErrorMapper
import retrofit2.Call
import retrofit2.Response

/**
 * Runs the call on the current thread. A successful response's body (null when there is none) is
 * passed to [onSuccess] and its result returned; a response outside 2xx is thrown as the Throwable
 * [onErrorResponse] makes of it, and a failed request as the AppException ErrorMapper maps it to.
 */
fun <T> executeOrMap(
    call: Call<*>,
    onSuccess: (Any?) -> Any?,
    onErrorResponse: (Response<*>) -> Throwable
): T? {
    val response = try {
        call.execute()
    } catch (e: Exception) {
        throw ErrorMapper.mapError(e)
    }
    if (!response.isSuccessful) {
        throw onErrorResponse(response)
    }
    @Suppress("UNCHECKED_CAST")
    return onSuccess(response.body()) as T?
}
