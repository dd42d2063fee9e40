package errors

import java.io.IOException
import javax.inject.Inject

/**
 * Turns any failure of a data call into what the screens should see: domain errors pass through,
 * HTTP failures of type [E] (or retrofit's, wrapped) go through the caller's mapper, I/O failures become a
 * [ServiceException], anything else is left as it is.
 */
class DomainExceptionMapper @Inject constructor() {

    inline fun <reified E : Throwable> map(error: Throwable, httpMapper: (E) -> DomainError): Throwable =
        when (error) {
            is DomainError -> error
            is E -> httpMapper(error)
            // retrofit's suspend calls throw its own HttpException: callers map the app's wrapper of it
            is retrofit2.HttpException -> (app.network.await.HttpException(error.response()!!) as? E)?.let(httpMapper) ?: error
            is IOException -> ServiceException(error.message, error)
            else -> error
        }
}
