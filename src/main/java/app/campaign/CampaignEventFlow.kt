/*
 * Turns each list of campaigns emitted by the source into at most one event result for one named
 * event. Each collection wraps the downstream collector in an inner collector. That collector
 * filters the list by event match, priority order, stored campaign names, show counts and repeat
 * delay. It then loads the form of the first campaign whose rule also matches the non-null custom
 * variables. Repository and campaign updates are launched in a separately resolved scope and are
 * not awaited.
 */
package app.campaign

import engine.Campaign
import engine.CampaignPriorityComparator
import engine.Event
import app.errors2.ApiErrors
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import com.lorrovia.sdk.ixrarex.eventengine.EventResult
import com.lorrovia.sdk.ixrarex.eventengine.decorators.RepetitionDecorator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import rules.RuleType
import util.getTimeZoneCorrectedTimeMillis
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class CampaignEventFlow(
    private val source: Flow<List<Campaign>>,
    private val eventName: String,
    private val customVars: ConcurrentHashMap<String, String?>,
    private val engine: AppConfig,
    private val isPreview: Boolean
) : Flow<EventResult?> {
    /**
     * Every collection starts a new collection of the source, with a fresh inner collector.
     */
    override suspend fun collect(collector: FlowCollector<EventResult?>) {
        source.collect(
            CampaignEventCollector(collector, eventName, customVars, engine, isPreview)
        )
    }

    private class CampaignEventCollector(
        private val collector: FlowCollector<EventResult?>,
        private val eventName: String,
        private val customVars: ConcurrentHashMap<String, String?>,
        private val engine: AppConfig,
        private val isPreview: Boolean
    ) : FlowCollector<List<Campaign>> {
        /**
         * Emits exactly one value downstream for each campaign list, possibly null, once the
         * suspending processing finishes.
         */
        override suspend fun emit(value: List<Campaign>) {
            collector.emit(process(value))
        }

        private suspend fun process(campaigns: List<Campaign>): EventResult? {
            // An empty list yields null before anything is logged or stored.
            if (campaigns.isEmpty()) {
                return null
            }
            val event = Event(name = eventName)
            // This snapshot drops null values, so the rule check only sees variables that have a
            // value.
            val currentCustomVars: MutableMap<String, String> = LinkedHashMap()
            for ((key, value) in customVars) {
                if (value != null)
                    currentCustomVars[key] = value
            }
            Logger.logInfo("Event \"${event.name}\" sent!")

            // Campaigns without targeting or a rule count as not matching. Sorting here fixes
            // which campaign is picked first further down.
            var eligibleCampaigns = campaigns.filter {
                it.targeting?.rule?.matchesEvent(event) ?: false
            }.sortedWith(CampaignPriorityComparator())

            if (eligibleCampaigns.isEmpty()) {
                eligibleCampaigns = emptyList()
            } else {
                // Suspends until the stored-campaigns flow completes and keeps only names found in
                // its last emitted list. last() throws NoSuchElementException if that flow
                // completes without emitting.
                val filters = engine.getStoredCampaigns().last().map { it.name }
                eligibleCampaigns = eligibleCampaigns.filter { it.name in filters }
            }


            // Fire-and-forget: the repository write may finish after this method has already
            // returned its result.
            LorroviaInternal.getInstance().component.resolve(CoroutineScope::class.java).launch {
                engine.componentCache.campaignRepository.setCampaigns(eligibleCampaigns).last()
            }

            val withinMaxShownCount = mutableListOf<Campaign>()
            for (campaign in eligibleCampaigns) {
                var add = false
                // A campaign under its show limit passes outright. Otherwise a repeat delay of 0
                // means it is never shown again.
                if (campaign.shownCount < campaign.maxShown) {
                    add = true
                } else if (campaign.repeatDelay != 0L) {
                    // Example: lastShownTime 1000, repeatDelay 500, now 1600 gives 600 ≥ 500, so
                    // the campaign is reset and kept.
                    if (Calendar.getInstance()
                            .getTimeZoneCorrectedTimeMillis() - campaign.lastShownTime >= campaign.repeatDelay
                    ) {
                        // Resetting shownCount lets the later shownCount < maxShown check pass.
                        // The repetition decorator restarts at 1 and the change is persisted
                        // asynchronously.
                        campaign.shownCount = 0
                        val decorator = campaign.targeting?.rule?.let { Campaign.findDecorator(it, RuleType.REPETITION) }
                        (decorator as RepetitionDecorator).repetitionCount = 1
                        LorroviaInternal.getInstance().component.resolve(CoroutineScope::class.java).launch {
                            engine.updateCampaign(campaign)
                        }
                        add = true
                    }
                }
                if (add) withinMaxShownCount.add(campaign)
            }
            eligibleCampaigns = withinMaxShownCount
            if (withinMaxShownCount.isNotEmpty()) {
                // The count check runs again so that reset campaigns qualify. Each campaign's rule
                // must also match the event together with the current custom variables.
                val campaignsByEvent = withinMaxShownCount.filter { campaign ->
                    campaign.shownCount < campaign.maxShown
                            && campaign.targeting?.rule?.matchesEventAndStatuses(event, currentCustomVars) ?: false
                }

                // Every matching campaign is logged as triggered, even though only the first one's
                // form is loaded.
                for (campaign in campaignsByEvent) {
                    Logger.logInfo("Campaign ${campaign.name} has been triggered!")
                }

                val campaign = campaignsByEvent.firstOrNull() ?: return null
                // The form loader gets the original map, null values included, not the filtered
                // snapshot.
                val formFlow = engine.componentCache.formLoader.getFormModel(
                    campaign.formId,
                    customVars
                )

                val resultFlow = FormResultFlow(
                    formFlow, campaign, isPreview
                )

                // Errors are logged and swallowed. The flow then ends with whatever it emitted
                // before failing, so an error can leave it empty and make the result null.
                val validResultFlow = resultFlow.catch { throwable ->
                    Logger.logError((throwable as? ApiErrors)?.message ?: throwable.localizedMessage ?: "Error fetching the campaign form")
                }

                // count() runs the whole flow. If it produced anything, first() runs it again and
                // returns its first result.
                if (validResultFlow.count() > 0) {
                    val result = validResultFlow.first()
                    return result
                }
            }

            return null
        }

    }
}
