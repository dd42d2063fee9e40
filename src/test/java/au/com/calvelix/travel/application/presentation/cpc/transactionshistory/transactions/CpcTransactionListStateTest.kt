/*
 * Plain JUnit checks of the list state built from two cards: card 1 has token 10 with 2 journeys,
 * and card 2 has tokens 20, 21 and 22 with 0, 3 and 1 journeys. Choosing card 2 gives rewards for
 * tokens 21 and 22, named "1" and "2". A null or unknown card id falls back to card 1, and a null
 * list gives no rewards, no token ids and no status.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.models.CardIssuer
import au.com.calvelix.travel.application.domain.models.CtpCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import status.CpcAccountStatusCode

/** Which card of a signed-in account the transactions history shows, and its travel rewards per device. */
class CpcTransactionListStateTest {

    private fun status(lastFour: String) =
        CpcAccountStatus(CpcAccountStatusCode.ACTIVE, null, null, 0, null, CardIssuer.VISA, lastFour)

    private fun token(id: Int, journeys: Int) =
        CtpCard.Token(id, "00$id", CpcAccountStatusCode.ACTIVE, CardIssuer.VISA, journeys)

    /**
     * Card n carries "111n" as its partial number and its status's last four, so "1111" or "1112"
     * shows which card was picked.
     */
    private fun card(id: Int, vararg tokens: CtpCard.Token) =
        CtpCard(id, "token-$id", true, "111$id", status("111$id"), CardIssuer.VISA, tokens.toList())

    private val cards = listOf(
        card(1, token(10, 2)),
        card(2, token(20, 0), token(21, 3), token(22, 1))
    )

    @Test
    fun theChosenCardsDevicesWithJourneysAreNumberedInOrder() {
        val state = CpcTransactionListState(currentCardList = cards, currentCardId = 2)

        val rewards = state.getTravelRewards()

        // the device without journeys this week is left out before numbering
        assertEquals(listOf(21, 22), rewards.map { it.deviceId })
        assertEquals(listOf("1", "2"), rewards.map { it.deviceName })
        assertEquals(listOf(3, 1), rewards.map { it.completedJourneyCount })
        // Token 20 is still listed: only the rewards leave out devices without journeys.
        assertEquals(arrayListOf(20, 21, 22), state.getTokenIds())
        assertEquals("1112", state.getAccountStatus()!!.cardPartial)
    }

    @Test
    fun withoutAMatchingCardTheFirstCardIsShown() {
        // Both a missing id and an id matching no card (99) fall back to the first card.
        listOf(null, 99).forEach { id ->
            val state = CpcTransactionListState(currentCardList = cards, currentCardId = id)
            assertEquals(arrayListOf(10), state.getTokenIds())
            assertEquals("1111", state.getAccountStatus()!!.cardPartial)
            assertEquals(listOf("1"), state.getTravelRewards().map { it.deviceName })
        }
    }

    @Test
    fun withoutCardsThereIsNothingToShow() {
        val state = CpcTransactionListState(currentCardList = null)

        assertTrue(state.getTravelRewards().isEmpty())
        assertNull(state.getTokenIds())
        assertNull(state.getAccountStatus())
    }
}
