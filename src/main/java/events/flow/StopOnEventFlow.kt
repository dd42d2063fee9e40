/*
 * Wraps a campaign event flow so that each event result first stops the telemetry recorder and
 * submits the telemetry client's current data, then passes the result downstream. Collecting this
 * flow collects the upstream with a collector that runs those steps in that order for every
 * emission.
 */
package events.flow

import app.campaign.CampaignEventFlow
import app.feedback.TelemetryRecorder
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import com.lorrovia.sdk.ixrarex.eventengine.EventResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StopOnEventFlow(
    private val upstream: CampaignEventFlow,
    private val recorder: TelemetryRecorder,
    private val internal: LorroviaInternal,
) : Flow<EventResult> {

    override suspend fun collect(collector: FlowCollector<EventResult>) {
        upstream.collect(StopOnEventCollector(collector, recorder, internal))
    }

    private class StopOnEventCollector(
        private val collector: FlowCollector<EventResult>,
        private val recorder: TelemetryRecorder,
        private val internal: LorroviaInternal,
    ) : FlowCollector<EventResult> {

        override suspend fun emit(value: EventResult) {
            recorder.stop()
            LorroviaInternal.submitTelemetry(internal, internal.telemetryClient().data)
            // The result is forwarded only after submission returns, so an exception from either
            // earlier step means the downstream collector never receives it.
            collector.emit(value)
        }
    }
}
