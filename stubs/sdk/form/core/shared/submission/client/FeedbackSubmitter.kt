// Stand-in for the in-app survey SDK's feedback submitter (sdk.form.core.shared.submission.client):
// the SDK and its collection server are not available here, so nothing is ever sent: every report
// answers "not sent" and stays queued.
package sdk.form.core.shared.submission.client

import sdk.form.core.shared.net.QueuedFeedback
import sdk.form.core.shared.net.RequestBuilder
import sdk.form.core.shared.net.http.HttpClient
import sdk.form.core.shared.telemetry.TelemetryClient

class FeedbackSubmitter(
    private val httpClient: HttpClient,
    private val requestBuilder: RequestBuilder,
    private val telemetryClient: TelemetryClient
) {
    /** Whether [report] reached the server; without the SDK's server it never does. */
    fun submit(report: QueuedFeedback): Boolean = false
}
