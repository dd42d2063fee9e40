/*
 * Reacts to each system event by storing it, then evaluating every stored campaign module by
 * module, and dispatching campaigns whose final result is NEXT_TRUE. The work runs in the
 * manager's scope on Dispatchers.IO, so invoke returns before any evaluation happens. On
 * APP_LAUNCH the dispatcher is flushed before evaluation and closed after every campaign has been
 * processed. For each module that has an evaluator, canShowAgain is checked first, so eligibility
 * is read, and possibly recorded, once per such module.
 */
package campaign.engine

import kotlinx.coroutines.Dispatchers
import campaign.evaluators.AppRatingEvaluator
import campaign.evaluators.AppUpdateEvaluator
import campaign.evaluators.InAppFeedbackEvaluator
import campaign.evaluators.LaunchTimesEvaluator
import campaign.evaluators.LocationEvaluator
import campaign.evaluators.ModuleEvaluator
import campaign.evaluators.MotionEvaluator
import campaign.evaluators.NetworkChangeEvaluator
import campaign.evaluators.OccurrenceEvaluator
import campaign.evaluators.PushNotificationsEvaluator
import campaign.evaluators.SecondaryLocationEvaluator
import app.events.EventData
import campaign.model.MotionInput
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.EvaluationResult
import app.events.SystemEventType as SystemEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class SystemEventHandler(private val manager: CampaignManager) : (EventData) -> Unit {
    override fun invoke(systemEventData: EventData) {
        manager.scope.launch(Dispatchers.IO) {
            val factory = manager.evaluationDataFactory
            if (systemEventData.systemEvent() == SystemEvent.APP_LAUNCH) {
                manager.bannerDispatcher.flush()
            }
            // The event is stored before campaigns are loaded and evaluated.
            manager.dao.saveEvent(systemEventData).first()
            val campaigns: List<MotionInput> = manager.dao.getAll().first()

            for (campaign in campaigns) {
                // Reset for each campaign; it keeps the outcome of the last module handled, and
                // only that outcome decides dispatch.
                var result: EvaluationResult? = null
                for (module in campaign.moduleFactors) {
                    val type = module.type
                    // A campaign with a null id throws here. The exception ends the coroutine, so
                    // later campaigns and the APP_LAUNCH close are skipped.
                    val campaignId = campaign.id!!
                    // Evaluators are picked by the position of the module type in its enum
                    val evaluator: ModuleEvaluator? = when (type.ordinal) {
                        2 -> OccurrenceEvaluator(campaignId, systemEventData, factory.dataSource)
                        1 -> AppRatingEvaluator(campaignId, systemEventData, factory.dao)
                        10 -> NetworkChangeEvaluator(
                            campaignId, systemEventData, LorroviaInternal.Companion.getInstance(LorroviaInternal.appContext)
                        )
                        3 -> InAppFeedbackEvaluator()
                        4 -> AppUpdateEvaluator(campaignId, systemEventData, factory.dao, factory.scope)
                        6 -> LaunchTimesEvaluator(campaignId, systemEventData, factory.dao, factory.scope)
                        7 -> LocationEvaluator(campaignId, systemEventData, factory.dao, factory.scope)
                        8 -> SecondaryLocationEvaluator()
                        9 -> MotionEvaluator(campaignId, systemEventData, factory.dao, factory.scope)
                        5 -> PushNotificationsEvaluator()
                        else -> null
                    }
                    if (evaluator === null) {
                        // A trailing module without an evaluator leaves result null, so the
                        // campaign is not dispatched even if earlier modules returned NEXT_TRUE.
                        result = null
                    } else {
                        // When canShowAgain refuses, the module is not evaluated and FAST_FAIL
                        // stands in as its result.
                        result = if (manager.canShowAgain(campaign)) {
                            module.evaluate(evaluator)
                        } else {
                            EvaluationResult.FAST_FAIL
                        }
                        // FAST_FAIL stops scanning this campaign's remaining modules, and the
                        // campaign is not dispatched.
                        if (result == EvaluationResult.FAST_FAIL) break
                    }
                }
                manager.dispatchIfNextTrue(result, campaign)
            }
            if (systemEventData.systemEvent() == SystemEvent.APP_LAUNCH) manager.bannerDispatcher.close()
        }
    }
}

// Fails with a ClassCastException when the event carries no SystemEvent
private fun EventData.systemEvent(): SystemEvent {
    val values = data
    // Both the key and the value's type are checked before casting.
    return if (values.containsKey("systemEvent") && values["systemEvent"] is SystemEvent) {
        values["systemEvent"] as SystemEvent
    } else {
        Any() as SystemEvent
    }
}
