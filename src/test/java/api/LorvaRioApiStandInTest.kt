package api

import app.api.BaseUrlOverride
import app.api.ServiceFactory
import au.com.calvelix.travel.application.data.api.requests.CardBlockingRequest
import au.com.calvelix.travel.application.data.api.requests.TopUpRequest
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.server.StandInServer

/** The card account service interface, built as the app builds its services, against the stand-in server. */
class LorvaRioApiStandInTest {

    private val server = StandInServer()
    private lateinit var api: LorvaRioApi

    @Before
    fun start() {
        server.start(0)
        BaseUrlOverride.set(server.baseUrl())
        api = cardsApi(tokens().requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!.accessToken)
    }

    private fun tokens() = ServiceFactory.createService("https://login.transit.example/", OAuthTokenApi::class.java, 30, 30)

    private fun cardsApi(token: String): LorvaRioApi =
        ServiceFactory.createService("https://cards-api.example/", LorvaRioApi::class.java, 30, 30,
            interceptors = listOf(Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }))

    @After
    fun stop() {
        BaseUrlOverride.set(null)
        server.stop()
    }

    private fun topUp(card: String, cents: Int) =
        api.topUpCard(TopUpRequest().apply { lorvaRioNumber = card.toLong(); amountCents = cents }).execute()

    @Test
    fun aTopUpRaisesTheCardBalance() {
        val card = api.getOpalCards().execute().body()!!.smartCardList.first { it.stateDescription == "ACTIVE" }
        val offered = api.getTopUpAmounts(card.serialNumber).execute().body()!!.topUpAmountList.map { it.amountInCents }
        assertTrue(2000 in offered)

        val done = topUp(card.serialNumber, 2000)
        assertEquals(card.serialNumber.toLong(), done.body()!!.serialNumber)

        assertEquals(card.balanceInCents + 2000, api.getCardDetails(card.serialNumber).execute().body()!!.balanceInCents)
        val history = api.getTransactionHistory(card.serialNumber, 1, 5, null, null, "desc").execute().body()!!
        assertEquals(2000, history.smartCardActivityDetailList!!.first().amountInCents)
    }

    @Test
    fun aBlockedCardStaysBlocked() {
        val card = api.getOpalCards().execute().body()!!.smartCardList.first { it.stateDescription == "ACTIVE" }.serialNumber
        assertEquals(200, api.blockCard(CardBlockingRequest(card.toLong())).execute().code())

        val refused = topUp(card, 1000)
        assertEquals(425, refused.code())
        assertTrue(refused.errorBody()!!.string().contains("CARD ALREADY HOTLISTED"))
        assertEquals(425, api.blockCard(CardBlockingRequest(card.toLong())).execute().code())
        assertEquals("HOTLISTED", api.getCardDetails(card).execute().body()!!.stateDescription)
    }

    @Test
    fun cardCallsNeedTheCustomersToken() {
        val appOnly = cardsApi(tokens().requestClientToken("app", "secret", "client_credentials", "openid").execute().body()!!.accessToken)
        assertEquals(401, appOnly.getOpalCards().execute().code())
        assertEquals(200, appOnly.getEntitlementIssuers(null).execute().code())
    }
}
