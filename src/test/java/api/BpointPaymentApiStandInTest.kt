/*
 * Each payment first gets a token from the card service for the card and amount, then posts to the
 * gateway with it. The result is read from the Location header of the gateway's unfollowed
 * redirect. The approved case then credits the card in a separate call and checks the balance and
 * a repeated credit.
 */
package api

import android.net.Uri
import app.api.ServiceFactory
import app.mapping.PaymentProviderUriMapper
import au.com.calvelix.travel.application.data.api.requests.PaymentTransactionRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import standin.server.StandInServerRule

/**
 * A card payment through the payment gateway's hosted page, built as the app builds it (no
 * redirects followed), paid for with a token from the card account service, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BpointPaymentApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var gateway: BpointPaymentApi
    private lateinit var cards: LorvaRioApi

    @Before
    fun start() {
        // Redirects stay unfollowed so the response still carries the Location header that receipt
        // parses.
        gateway = ServiceFactory.createService("https://gateway.example/webapi/", BpointPaymentApi::class.java, 60, 60, followRedirects = false)
        cards = cardsApi(customerToken())
    }

    /**
     * The !! fails the test when the redirect target gives no provider result.
     */
    private fun receipt(call: Call<Void>) = PaymentProviderUriMapper.parseResponse(Uri.parse(call.execute().headers()["Location"]))!!

    /**
     * Pays with the token's merchant and reference fields, the given card number and fixed values
     * for the remaining card fields.
     */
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

        // Crediting is a second call that sends the card number, amount, receipt id and whole
        // gateway result to the card service.
        val request = PaymentTransactionRequest(card.toLong(), 2000, result.providerReceiptId, result)
        assertEquals(200, cards.createPaymentTransaction(request).execute().code())
        assertEquals(before + 2000, cards.getCardDetails(card).execute().body()!!.balanceInCents)
        // The same receipt can't credit the card twice.
        assertEquals(425, cards.createPaymentTransaction(request).execute().code())
    }

    @Test
    fun aCardNumberFailingTheCheckDigitIsDeclined() {
        // Only the last digit differs from the approved number, so the check digit fails and the
        // gateway answers code 2.
        assertEquals("2", pay("3085220012345670", 2000, "4111111111111112").providerResponseCode)
    }
}
