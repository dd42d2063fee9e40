package cpctask

import app.cpc.repository.CpcRepository
import au.com.calvelix.travel.application.domain.cpc.CpcTravelRewardByDevice
import java.util.concurrent.Callable

/**
 * The weekly travel rewards of the registered account's card (its first card): one entry per device
 * token that completed journeys this week, numbered "1", "2", ... in token order.
 */
class GetTravelRewardsTask(private val cpcRepository: CpcRepository) : Callable<List<CpcTravelRewardByDevice>> {
    override fun call(): List<CpcTravelRewardByDevice> =
        cpcRepository.getCtpCards(true).data.firstOrNull()?.tokens
            ?.filter { it.weeklyCompletedJourneyCount > 0 }
            ?.mapIndexed { index, token ->
                CpcTravelRewardByDevice(
                    deviceId = token.id,
                    deviceName = (index + 1).toString(),
                    completedJourneyCount = token.weeklyCompletedJourneyCount
                )
            } ?: emptyList()
}
