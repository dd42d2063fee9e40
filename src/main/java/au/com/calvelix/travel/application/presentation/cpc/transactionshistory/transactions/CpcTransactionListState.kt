/*
 * Mutable holder for the transaction list screen's loaded trip, mapped transactions, error and
 * card data. The lookups below pick one current card from the list and derive rewards, status and
 * token ids from it.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelRewardByDevice
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState

data class CpcTransactionListState(
    var cpcTrip: CpcTrip? = null,
    var transactionsData: CpcTransactionListPresenter.TransactionsData? = null,
    var cpcError: Throwable? = null,
    var accountStatusState: CpcAccountStatusState? = null,
    var currentCardId: Int? = null,
    var currentCardList: List<CtpCard>? = null
) {

    /**
     * Uses the card whose id matches currentCardId, else the first card, and keeps tokens with
     * journeys this week. deviceName is the 1-based position after filtering, so counts [0, 3, 2]
     * give names "1" and "2". Returns an empty list when there is no card or no tokens.
     */
    fun getTravelRewards(): List<CpcTravelRewardByDevice> {
        return (currentCardList?.firstOrNull { it.id == currentCardId } ?: currentCardList?.firstOrNull())?.tokens
            ?.filter {
                it.weeklyCompletedJourneyCount > 0
            }
            ?.mapIndexed { index, token ->
                CpcTravelRewardByDevice(
                    deviceId = token.id,
                    deviceName = (index + 1).toString(),
                    completedJourneyCount = token.weeklyCompletedJourneyCount
                )
            } ?: listOf()
    }

    fun getAccountStatus(): CpcAccountStatus? = (currentCardList?.find {
                it.id == currentCardId
            } ?: currentCardList?.firstOrNull())?.cardStatus

    /**
     * Null when there is no card list or the chosen card has no tokens.
     */
    fun getTokenIds() = (currentCardList?.find { it.id == currentCardId } ?: currentCardList?.firstOrNull())
        ?.tokens?.mapTo(ArrayList()) { it.id }

    // Property forms of the three lookups above, for Kotlin callers outside this screen.
    val tokenIds: ArrayList<Int>?
        @JvmName("tokenIdsOfCurrentCard") get() = getTokenIds()

    val accountStatus: CpcAccountStatus?
        @JvmName("accountStatusOfCurrentCard") get() = getAccountStatus()

    val travelRewards: List<CpcTravelRewardByDevice>
        @JvmName("travelRewardsOfCurrentCard") get() = getTravelRewards()
}
