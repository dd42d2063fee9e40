/*
 * Response handler that turns any response into ApiErrors.ResponseException carrying the
 * originating request.
 */
package app.telemetry

import app.errors2.ApiErrors
import feedback.http.ApiRequest
import feedback.http.ApiResponse

class FailOnResult(val callback: ApiRequest) : (ApiResponse) -> Unit{
    override fun invoke(response: ApiResponse) {
        throw ApiErrors.ResponseException(callback, response)
    }

}
