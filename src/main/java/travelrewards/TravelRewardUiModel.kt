package travelrewards

/** The weekly travel rewards shown above a contactless card's trips. */
sealed class TravelRewardUiModel {
    /**
     * One device's row: [title] names it, [journeyCount] is its completed journeys this week,
     * [isSingle] is set when the card has this one device only (its row then links to the reward
     * info) and [rewardEarned] once the week's reward is reached.
     */
    data class Item(
        val title: String,
        val journeyCount: Int,
        val isSingle: Boolean,
        val rewardEarned: Boolean
    ) : TravelRewardUiModel()
}
