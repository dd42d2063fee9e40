package app.core.base.shared.common.presentation.rewards.model

import androidx.annotation.DrawableRes

/**
 * A weekly travel reward card: its [name], background, whether it is the single titled reward, the
 * journeys completed this week and whether the reward is reached; [highlighted] marks an emphasised card.
 */
data class TravelRewardItem(
    val name: String,
    @DrawableRes val backgroundResId: Int,
    val isSingle: Boolean,
    val completedJourneyCount: Int,
    val rewardAchieved: Boolean,
    val highlighted: Boolean,
)
