package errors

/**
 * A failure the data layer hands to the screens, already translated from its technical cause
 * (HTTP status, I/O failure) into what it means for the user.
 */
abstract class DomainError(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

/** The server answered with the error status [code], which has no more specific meaning. */
class ApiException(val code: Int, message: String? = null) : DomainError(message ?: "HTTP $code")

/** The service could not be reached, or failed on its side. */
class ServiceException(message: String?, cause: Throwable? = null) : DomainError(message, cause)
