package app.errors2

import feedback.http.ApiRequest
import feedback.http.ApiResponse

/**
 * Failures of a call to the app's HTTP API, carrying the response that caused them.
 */
sealed class ApiErrors(message: String) : Exception(message) {

    /** The server answered [request] with a failed [response]. */
    class ResponseException(val request: ApiRequest, val response: ApiResponse) :
        ApiErrors("Request failed: $request -> $response")

    /** The server's [response] could not be handled. */
    class UnexpectedResponse(val response: ApiResponse) :
        ApiErrors("Unexpected response: $response")
}
