/*
 * Builds a telemetry request: the data is Base64-encoded, a null app id becomes "noAppId", and
 * RequestFactory sends it with IgnoreResponse and FailOnResult as handlers.
 */
package app.telemetry

import android.util.Base64
import app.calls.Request
import app.network.RequestFactory

class TelemetryRequests(val telemetryService: TelemetryService) {
    fun buildRequest(appId: String?, telemetryData: String): Request {
        // Base64.DEFAULT wraps output with line breaks; removing them keeps the encoded data on
        // one line.
        val base64TelemetryData = Base64.encodeToString(telemetryData.toByteArray(), Base64.DEFAULT).replace("\n", "")
        val finalAppId = appId ?: "noAppId"

        val request = telemetryService.requestBuilder.newRequest(finalAppId, base64TelemetryData)

        return RequestFactory.send(
            RequestFactory.create(telemetryService.client, request),
            IgnoreResponse,
            FailOnResult(request)
        )
    }
}
