/*
 * Builds each card's travel reward from its tokens' weekly completed journeys, measured against a
 * threshold of 8.
 */
package opal.cards.loading

import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import java.util.concurrent.Callable

/**
 * Loads CTP cards, and maps them from the Domain objects, to presentable ones.
 */
internal class PresentableCtpCardsLoader(
    private val getCtpCardsUseCase: CpcCardLoader,
    private val ctpCardDisplayName: String,
) : Callable<DomainResult<List<PresentableCtpCard>>> {

    override fun call(): DomainResult<List<PresentableCtpCard>> {
        // The inner loader runs synchronously on the caller's thread.
        val ctpCardsResult = getCtpCardsUseCase.call()

        val presentableCards = ctpCardsResult
            .data
            .map { card ->
                val tokens = card.tokens
                // Tokens with no completed journeys this week are ignored.
                val activeTokens = tokens.filter { it.weeklyCompletedJourneyCount > 0 }
                val weeklyJourneyCount = activeTokens.map { it.weeklyCompletedJourneyCount }
                // A count is used only when exactly one token is active. Counts [3] give 3. Counts
                // [] or [2, 4] give 0.
                val journeyCount = weeklyJourneyCount.singleOrNull() ?: 0
                // Counts [3] leave 5 journeys. Counts [10] are clamped to 0, which counts as
                // achieved. Counts [2, 4] leave 8 and are flagged as coming from multiple tokens.
                val journeyRemaining = (JOURNEY_COUNT_THRESHOLD_OF_REWARD - journeyCount).coerceAtLeast(0)
                val isRewardAchieved = journeyRemaining == 0

                val reward = PresentableCtpCard.TravelReward(
                    remainingJourneyCountForSingleDevice = journeyRemaining,
                    isRewardAchievedForSingleDevice = isRewardAchieved,
                    isFromMultipleTokens = weeklyJourneyCount.size > 1,
                )

                PresentableCtpCard(
                    id = card.id,
                    last4Digits = card.last4Digits,
                    travelReward = reward,
                    displayName = ctpCardDisplayName,
                    cardType = card.cardType,
                    cardStatus = card.cardStatus
                )
            }
        // Any error from the inner loader is kept alongside the mapped cards.
        return DomainResult(error = ctpCardsResult.error, data = presentableCards)
    }

    companion object {
        private const val JOURNEY_COUNT_THRESHOLD_OF_REWARD = 8
    }
}
