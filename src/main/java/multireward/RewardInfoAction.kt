package multireward

import android.content.Intent
import android.view.View
import au.com.calvelix.travel.application.presentation.reward.TravelRewardInfoActivity

/** The info button of the weekly rewards: reports the tap, then opens the reward explanation. */
class RewardInfoAction(
    private val viewRefreshReference: () -> Unit,
    private val multiTravelRewardView: MultiTravelRewardView
) : (View) -> Unit {
    override fun invoke(view: View) {
        viewRefreshReference()
        val context = multiTravelRewardView.context
        context.startActivity(Intent(context, TravelRewardInfoActivity::class.java))
    }
}
