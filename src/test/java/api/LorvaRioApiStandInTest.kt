/*
 * Every call carries a customer's bearer token, and each test starts from the first card that is
 * issued and not pending activation. The tests cover a top-up and its effect on balance and
 * history, blocking a card, and which calls an app-only token may make.
 */
package api

import au.com.calvelix.travel.application.data.api.requests.CardBlockingRequest
import au.com.calvelix.travel.application.data.api.requests.TopUpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import standin.server.StandInServerRule

/** The card account service interface, built as the app builds its services, against the stand-in server. */
class LorvaRioApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var api: LorvaRioApi

    @Before
    fun start() {
        api = cardsApi(customerToken())
    }

    /**
     * Builds the top-up request from the card number parsed as a Long and the amount in cents.
     */
    private fun topUp(card: String, cents: Int) =
        api.topUpCard(TopUpRequest().apply { lorvaRioNumber = card.toLong(); amountCents = cents }).execute()

    @Test
    fun aTopUpRaisesTheCardBalance() {
        val card = api.getOpalCards().execute().body()!!.smartCardList.first { it.stateDescription == "ISSUED" && it.isPendingActivation == false }
        // The test only tops up 2000 cents after checking that this amount is among those offered
        // for the card.
        val offered = api.getTopUpAmounts(card.serialNumber).execute().body()!!.topUpAmountList.map { it.amountInCents }
        assertTrue(2000 in offered)

        val done = topUp(card.serialNumber, 2000)
        assertEquals(card.serialNumber.toLong(), done.body()!!.serialNumber)

        // The balance must grow by exactly the top-up, and the first entry of the history fetched
        // with desc must be that top-up.
        assertEquals(card.balanceInCents + 2000, api.getCardDetails(card.serialNumber).execute().body()!!.balanceInCents)
        val history = api.getTransactionHistory(card.serialNumber, 1, 5, null, null, "desc").execute().body()!!
        assertEquals(2000, history.smartCardActivityDetailList!!.first().amountInCents)
    }

    @Test
    fun aBlockedCardStaysBlocked() {
        val card = api.getOpalCards().execute().body()!!.smartCardList.first { it.stateDescription == "ISSUED" && it.isPendingActivation == false }.serialNumber
        assertEquals(200, api.blockCard(CardBlockingRequest(card.toLong())).execute().code())

        // After the block, a top-up gets 425 with the hotlisted message, a second block also gets
        // 425, and the card reads HOTLISTED.
        val refused = topUp(card, 1000)
        assertEquals(425, refused.code())
        assertTrue(refused.errorBody()!!.string().contains("CARD ALREADY HOTLISTED"))
        assertEquals(425, api.blockCard(CardBlockingRequest(card.toLong())).execute().code())
        assertEquals("HOTLISTED", api.getCardDetails(card).execute().body()!!.stateDescription)
    }

    @Test
    fun cardCallsNeedTheCustomersToken() {
        // A client credentials token is refused for the card list but accepted for the entitlement
        // issuers.
        val appOnly = cardsApi(tokenApi().requestClientToken("app", "secret", "client_credentials", "openid").execute().body()!!.accessToken)
        assertEquals(401, appOnly.getOpalCards().execute().code())
        assertEquals(200, appOnly.getEntitlementIssuers(null).execute().code())
    }
}
