/*
 * Decides whether a campaign may be shown again and records showings in the dao under key prefixes
 * joined with the campaign id. It also passes a campaign to the session handler only when its
 * evaluation yields NEXT_TRUE. canShowAgain may call recordOccurrence, so checking eligibility can
 * also write records.
 */
package campaign.engine

import app.eventstore.CampaignDao
import app.monitor.MonitorHolder
import app.session2.SessionHandler
import campaign.factory.EvaluationDataFactory
import campaign.model.MotionInput
import campaign.modules.OccurrenceModule
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.ModuleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import util.timestamp
import java.util.Calendar

internal class CampaignManager(
    val systemEventTracker: MonitorHolder,
    val evaluationDataFactory: EvaluationDataFactory,
    val dao: CampaignDao,
    val bannerDispatcher: SessionHandler,
    val scope: CoroutineScope,
) {

    /**
     * A null result or any other result leaves the campaign unsent.
     */
    suspend fun dispatchIfNextTrue(result: EvaluationResult?, campaign: MotionInput) {
        if (result == EvaluationResult.NEXT_TRUE) bannerDispatcher.process(campaign)
    }

    suspend fun canShowAgain(campaign: MotionInput): Boolean {
        val campaignShown = dao.read(CAMPAIGN_SHOWN + campaign.id).first()
        // A campaign with no shown record is allowed, and nothing is recorded on this path.
        return if (campaignShown == null) true
        else if (campaign.maxOccurrencePerDay == 0L) {
            // if maxOccurrencePerDay is 0 this campaign can't be shown
            return false
        } else {
            // A missing stored time becomes 0, so the elapsed value is the whole current
            // timestamp.
            val campaignLastShownTime = dao.read(CAMPAIGN_LAST_SHOWN_TIME + campaign.id).first()?.toLong() ?: 0L
            val calendar = Calendar.getInstance()
            // Elapsed time is compared directly with maxOccurrencePerDay. With now 5000, last 4000
            // and max 500, the gap of 1000 passes, so the showing is recorded and true is
            // returned. With last 4800, the gap of 200 fails.
            if (timestamp(calendar) - campaignLastShownTime >= campaign.maxOccurrencePerDay) {
                recordOccurrence(campaign)
                true
            } else {
                false
            }
        }
    }

    suspend fun recordOccurrence(campaign: MotionInput) {
        dao.record(CAMPAIGN_SHOWN + campaign.id).first()
        // single() throws unless exactly one OCCURRENCE module exists, and the cast then exposes
        // that module's keySuffix for the key.
        val occurrenceModule = campaign.moduleFactors.filter { it.type == ModuleType.OCCURRENCE }.single() as OccurrenceModule
        dao.record(OCCURRENCE + campaign.id + occurrenceModule.keySuffix).first()
    }

    companion object {
        const val CAMPAIGN_SHOWN = "CampaignShown:"
        const val OCCURRENCE = "Occurrence:"
        const val CAMPAIGN_LAST_SHOWN_TIME = "CampaignLastShownTime:"
    }
}
