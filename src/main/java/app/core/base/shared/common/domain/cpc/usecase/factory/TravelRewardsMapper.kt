/*
 * Copies each per-device travel reward's device id, device name, completed journey count and
 * earned reward into a travel reward, one for one and in the same order.
 */
package app.core.base.shared.common.domain.cpc.usecase.factory

import au.com.calvelix.travel.application.domain.cpc.CpcTravelReward
import au.com.calvelix.travel.application.domain.cpc.CpcTravelRewardByDevice
import io.reactivex.rxjava3.functions.Function

/** Turns the per-device travel rewards into travel rewards. */
object TravelRewardsMapper : Function<List<CpcTravelRewardByDevice>, List<CpcTravelReward>> {
    override fun apply(rewards: List<CpcTravelRewardByDevice>): List<CpcTravelReward> =
        rewards.map { CpcTravelReward(it.deviceId, it.deviceName, it.completedJourneyCount, it.rewardEarned) }
}
