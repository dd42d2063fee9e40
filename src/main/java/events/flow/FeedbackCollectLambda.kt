/*
 * Collects each string from the data source's updates flow and, for each non-blank one, builds and
 * runs a telemetry request tagged with the campaign id. Blank values are skipped, and any
 * throwable from building or running a request is caught and dropped, so collection goes on.
 */
package events.flow

import com.lorrovia.sdk.ixrarex.LorroviaInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FeedbackCollectLambda(
    private val internal: LorroviaInternal,
    private val campaignId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the updates flow keeps emitting.
        internal.dataSource().updates().collect(ResultSaver(scope, internal, campaignId))
    }

    private class ResultSaver(
        private val scope: CoroutineScope,
        private val internal: LorroviaInternal,
        private val campaignId: String,
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            if (value.isNotBlank()) {
                try {
                    internal.telemetryRequests.buildRequest(campaignId, value).g()
                } catch (e: Throwable) {
                    // failures are ignored
                }
            }
        }
    }
}
