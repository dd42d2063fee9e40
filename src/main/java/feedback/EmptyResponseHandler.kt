/*
 * Success callback that discards the response, for uploads whose reply content is not needed.
 */
package feedback

import feedback.http.ApiResponse

object EmptyResponseHandler : (ApiResponse) -> Unit {
    override fun invoke(it: ApiResponse) = Unit
}
