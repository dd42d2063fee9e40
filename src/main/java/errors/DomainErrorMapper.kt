package errors

import app.network.await.HttpException

/**
 * Translates a failed HTTP call into a [DomainError]: a server-side status (5xx) becomes a
 * [ServiceException], any other status an [ApiException] with that status.
 */
object DomainErrorMapper {

    fun map(httpException: HttpException): DomainError = when (httpException.code) {
        in 500..599 -> ServiceException(httpException.message, httpException)
        else -> ApiException(httpException.code, httpException.message)
    }

    /** Same as [map]. */
    fun fromHttpException(httpException: HttpException): DomainError = map(httpException)

    /** Same as [map]. */
    fun toDomainError(httpException: HttpException): DomainError = map(httpException)

    /** Same mapping for the HTTP failures Retrofit's suspend calls throw. */
    fun toDomainError(httpException: retrofit2.HttpException): DomainError = when (httpException.code()) {
        in 500..599 -> ServiceException(httpException.message, httpException)
        else -> ApiException(httpException.code(), httpException.message)
    }
}
