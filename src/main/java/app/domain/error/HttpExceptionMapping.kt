package app.domain.error

import errors.ApiException
import errors.DomainError
import errors.ServiceException
import retrofit2.HttpException

/**
 * Translates a failed Retrofit call into a [DomainError]: a server-side status (5xx) becomes a
 * [ServiceException], any other status an [ApiException] with that status.
 */
fun mapHttpException(httpException: HttpException): DomainError = when (httpException.code()) {
    in 500..599 -> ServiceException(httpException.message(), httpException)
    else -> ApiException(httpException.code(), httpException.message())
}
