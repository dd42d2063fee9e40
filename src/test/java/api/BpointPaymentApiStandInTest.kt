package api

import android.net.Uri
import app.api.BaseUrlOverride
import app.api.ServiceFactory
import app.mapping.PaymentProviderUriMapper
import au.com.calvelix.travel.application.data.api.requests.PaymentTransactionRequest
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import standin.server.StandInServer

/**
 * A card payment through the payment gateway's hosted page, built as the app builds it (no
 * redirects followed), paid for with a token from the card account service, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BpointPaymentApiStandInTest {

    private val server = StandInServer()
    private lateinit var gateway: BpointPaymentApi
    private lateinit var cards: LorvaRioApi

    @Before
    fun start() {
        server.start(0)
        BaseUrlOverride.set(server.baseUrl())
        gateway = ServiceFactory.createService("https://gateway.example/webapi/", BpointPaymentApi::class.java, 60, 60, followRedirects = false)
        val token = ServiceFactory.createService("https://login.transit.example/", OAuthTokenApi::class.java, 30, 30)
            .requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!.accessToken
        cards = ServiceFactory.createService("https://cards-api.example/", LorvaRioApi::class.java, 30, 30,
            interceptors = listOf(Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }))
    }

    @After
    fun stop() {
        BaseUrlOverride.set(null)
        server.stop()
    }

    private fun receipt(call: Call<Void>) = PaymentProviderUriMapper.parseResponse(Uri.parse(call.execute().headers()["Location"]))!!

    private fun pay(card: String, cents: Int, cardNumber: String) =
        cards.getPaymentAuthToken(card, cents).execute().body()!!.let { token ->
            receipt(gateway.makePayment(token.merchantNumber!!, token.merchantReceipt!!, token.authToken, cents, token.crn1, token.crn2,
                cardNumber, "12", "30", "123", "https://receipt.example/done"))
        }

    @Test
    fun aPaymentWithAValidCardNumberIsApprovedAndTopsUpTheCard() {
        val card = "3085220012345670"
        val before = cards.getCardDetails(card).execute().body()!!.balanceInCents!!

        val result = pay(card, 2000, "4111111111111111")
        assertEquals("0", result.providerResponseCode)

        val request = PaymentTransactionRequest(card.toLong(), 2000, result.providerReceiptId, result)
        assertEquals(200, cards.createPaymentTransaction(request).execute().code())
        assertEquals(before + 2000, cards.getCardDetails(card).execute().body()!!.balanceInCents)
        // The same receipt can't credit the card twice.
        assertEquals(425, cards.createPaymentTransaction(request).execute().code())
    }

    @Test
    fun aCardNumberFailingTheCheckDigitIsDeclined() {
        assertEquals("2", pay("3085220012345670", 2000, "4111111111111112").providerResponseCode)
    }
}
