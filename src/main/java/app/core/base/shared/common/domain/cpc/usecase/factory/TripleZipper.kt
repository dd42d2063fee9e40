/*
 * Combines an activity result, an optional account status and a list of travel rewards into one
 * Triple. The Optional is unwrapped, so an absent status becomes a null second element. As an
 * RxJava Function3, it can serve as the combiner of a three-source zip.
 */
package app.core.base.shared.common.domain.cpc.usecase.factory

import app.core.base.shared.common.domain.cpc.CpcActivityResult
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelReward
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional

/** Joins activity, account status (null when there is none) and travel rewards. */
object TripleZipper :
    Function3<CpcActivityResult, Optional<CpcAccountStatus>, List<CpcTravelReward>,
        Triple<CpcActivityResult, CpcAccountStatus?, List<CpcTravelReward>>> {
    /**
     * The activity and the reward list pass through as the same objects.
     */
    override fun apply(
        activity: CpcActivityResult,
        accountStatus: Optional<CpcAccountStatus>,
        travelRewards: List<CpcTravelReward>,
    ): Triple<CpcActivityResult, CpcAccountStatus?, List<CpcTravelReward>> =
        Triple(activity, accountStatus.orElse(null), travelRewards)
}
