/*
 * Maps an HTTP exception to a domain error through DomainErrorMapper. If that mapping throws an
 * HttpException, the thrown exception is mapped instead.
 */
package app.booking

import app.network.await.HttpException
import errors.DomainError
import errors.DomainErrorMapper

internal class OnRequestDetailsIneligibleSubmitted : (HttpException) -> DomainError {

    override fun invoke(httpException: HttpException): DomainError {
        return try {
            DomainErrorMapper.map(httpException)
        } catch (error: HttpException) {
            DomainErrorMapper.map(error)
        }
    }
}
