/*
 * Response handler that accepts any response and does nothing with it.
 */
package app.telemetry

import feedback.http.ApiResponse

object IgnoreResponse : (ApiResponse) -> Unit {
    override fun invoke(response: ApiResponse) {
    }
}
