/*
 * Error callback that throws UnexpectedResponse wrapping the response, so it never returns.
 */
package feedback

import app.errors2.ApiErrors
import feedback.http.ApiResponse

object ErrorResponseMapper : (ApiResponse) -> Nothing {
    override fun invoke(response: ApiResponse): Nothing = throw ApiErrors.UnexpectedResponse(response)
}
