/*
 * Error callback that throws ResponseException carrying both the originating request and the
 * failed response, so it never returns.
 */
package feedback

import app.errors2.ApiErrors
import feedback.http.ApiRequest
import feedback.http.ApiResponse

class ResponseFailureMapper(
    private val cause: ApiRequest,
) : (ApiResponse) -> Nothing {
    override fun invoke(response: ApiResponse): Nothing = throw ApiErrors.ResponseException(cause, response)
}
