/*
 * Groups API failures into a closed set of three exception types, each wrapping its cause, so a
 * when can match every case.
 */
package app.errors2

sealed class ApiException(cause: Throwable) : Exception(cause) {

    class UnsupportedVersionException(
        t: RuntimeException,
        val appVersion: Any
    ) : ApiException(t)

    class ConnectionException(cause: Throwable) : ApiException(cause)

    class ServerException(cause: Throwable) : ApiException(cause)

}
