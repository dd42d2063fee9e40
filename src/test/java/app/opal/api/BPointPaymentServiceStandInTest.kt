package app.opal.api

import api.LorvaRioApi
import api.OAuthTokenApi
import app.api.ConfigHolder
import app.api.ServiceFactory
import app.api.AppConfig
import app.error.BpointTransactionException
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.ExpiryDate
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/**
 * Card payments and stored cards through the app's payment gateway client, against the stand-in
 * server. The gateway's address comes from the environment the automation companion sets (StandInServerRule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BPointPaymentServiceStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var service: BPointPaymentService
    private lateinit var cards: LorvaRioApi

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        service = BPointPaymentService(ConfigHolder(AppConfig(app)))
        val token = ServiceFactory.createService("https://login.transit.example/", OAuthTokenApi::class.java, 30, 30)
            .requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!.accessToken
        // The interceptor copies each request with a bearer Authorization header added, so every
        // cards API call made in these tests carries the token.
        cards = ServiceFactory.createService("https://cards-api.example/", LorvaRioApi::class.java, 30, 30,
            interceptors = listOf(Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }))
    }

    private fun card(number: String) = CreditCard().apply {
        this.number = number
        name = "T Traveller"
        expiryDate = ExpiryDate(12, 2030)
        token = "123"
    }

    /**
     * Returns the code of the BpointTransactionException the block throws, and other exceptions
     * pass through. A block that returns normally fails the test, so the return of -1 is only
     * there to satisfy the compiler.
     */
    private fun failureCode(block: () -> Unit): Int {
        try {
            block()
        } catch (e: BpointTransactionException) {
            return e.code
        }
        fail("expected BpointTransactionException")
        return -1
    }

    @Test
    fun anApprovedPaymentGivesTheReceiptAndADeclinedOneTheProviderCode() {
        val opalCard = "3085220012345670"
        val approved = service.makePayment(card("4111111111111111"), 2000, cards.getPaymentAuthToken(opalCard, 2000).execute().body()!!)
        assertEquals("0", approved.providerResponseCode)
        assertNotNull(approved.providerReceiptId)

        // A fresh auth token is requested for the second payment rather than reusing the first
        // one.
        val declinedToken = cards.getPaymentAuthToken(opalCard, 2000).execute().body()!!
        assertEquals(2, failureCode { service.makePayment(card("4111111111111112"), 2000, declinedToken) })
    }

    @Test
    fun aStoredCardGetsAVaultTokenAndANonNumericRefusalCountsAs99() {
        val vaultToken = service.addCardToken(cards.getDataVaultToken().execute().body()!!.authToken, card("4111111111111111"))
        assertNotNull(vaultToken)

        val refused = cards.getDataVaultToken().execute().body()!!.authToken
        assertEquals(99, failureCode { service.addCardToken(refused, card("4111111111111112")) })
    }
}
