/*
 * Maps each form model from the form flow to an event result tagged with the campaign name. The
 * campaign's start page and the preview flag override the loaded values. Each collection of this
 * flow collects the form flow, and each model produces exactly one result.
 */
package app.campaign

import engine.Campaign
import com.lorrovia.sdk.ixrarex.eventengine.EventResult
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FormResultFlow(
    private val formFlow: Flow<FormModel>,
    private val campaign: Campaign,
    private val isPreview: Boolean
): Flow<EventResult> {
    override suspend fun collect(collector: FlowCollector<EventResult>) {
        formFlow.collect(
            FormResultCollector(collector, campaign, isPreview)
        )
    }

    private class FormResultCollector(
        private val collector: FlowCollector<EventResult>,
        private val campaign: Campaign,
        private val isPreview: Boolean
    ) : FlowCollector<FormModel> {
        private val theme: UbInternalTheme? = null

        override suspend fun emit(value: FormModel) {

            // copy leaves the loaded model untouched and overrides only these two fields.
            val formModel = value.copy(
                startPage = campaign.startPage,
                isPreviewMode = isPreview
            )
            val themedFormModel = theme?.let { formModel.mergeTheme(it) } ?: formModel

            collector.emit(EventResult(themedFormModel, campaign.name))
        }
    }
}
