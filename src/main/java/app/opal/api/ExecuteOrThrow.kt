package app.opal.api

import app.mapping.ErrorMapper
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs the call on the current thread. A successful response's body (null when there is none) is
 * passed to [onErrorResponse] and its result returned; a failed request, or a response outside
 * 2xx, is thrown as the AppException ErrorMapper maps it to.
 */
fun <T, R> Call<T>.executeOrThrow(onErrorResponse: (T?) -> R): R {
    val response = try {
        execute()
    } catch (e: Exception) {
        throw ErrorMapper.mapError(e)
    }
    if (!response.isSuccessful) {
        throw ErrorMapper.mapError(HttpException(response))
    }
    return onErrorResponse(response.body())
}

@JvmName("executeCallOrThrow")
fun <T, R> executeOrThrow(call: Call<T>, onErrorResponse: (T?) -> R): R =
    call.executeOrThrow(onErrorResponse)
